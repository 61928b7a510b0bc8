/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

/** An accident report of an employee. */
public class AccidentMessage extends MessageRecord {
    private int wages;
    private String injuryLocation;
    private String description;
    private int injuryNature;
    private java.util.Date accidentDate;
    private long accidentTime;
    private long reportingTime;
    private java.util.Date deathDate;
    private boolean underSection;

    public int getWages() {
        return wages;
    }

    public void setWages(int wages) {
        this.wages = wages;
    }

    public String getInjuryLocation() {
        return injuryLocation;
    }

    public void setInjuryLocation(String injuryLocation) {
        this.injuryLocation = injuryLocation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getInjuryNature() {
        return injuryNature;
    }

    public void setInjuryNature(int injuryNature) {
        this.injuryNature = injuryNature;
    }

    public java.util.Date getAccidentDate() {
        return accidentDate;
    }

    public void setAccidentDate(java.util.Date accidentDate) {
        this.accidentDate = accidentDate;
    }

    public long getAccidentTime() {
        return accidentTime;
    }

    public void setAccidentTime(long accidentTime) {
        this.accidentTime = accidentTime;
    }

    public long getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(long reportingTime) {
        this.reportingTime = reportingTime;
    }

    public java.util.Date getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(java.util.Date deathDate) {
        this.deathDate = deathDate;
    }

    public boolean isUnderSection() {
        return underSection;
    }

    public void setUnderSection(boolean underSection) {
        this.underSection = underSection;
    }
}
