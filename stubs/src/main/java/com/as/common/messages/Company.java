/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.io.Serializable;

/** The company and its settings; weeklyOffs holds ";"-separated day names such as "SUNDAY". */
public class Company implements Serializable {
    private long id;
    private String name;
    private double latitude;
    private double longitude;
    private String weeklyOffs;
    private int financialYearType;
    private long defaultWorkingHours;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getWeeklyOffs() {
        return weeklyOffs;
    }

    public void setWeeklyOffs(String weeklyOffs) {
        this.weeklyOffs = weeklyOffs;
    }

    public int getFinancialYearType() {
        return financialYearType;
    }

    public void setFinancialYearType(int financialYearType) {
        this.financialYearType = financialYearType;
    }

    public long getDefaultWorkingHours() {
        return defaultWorkingHours;
    }

    public void setDefaultWorkingHours(long defaultWorkingHours) {
        this.defaultWorkingHours = defaultWorkingHours;
    }

    @Override
    public String toString() {
        return name;
    }
}
