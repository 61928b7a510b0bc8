/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

/** A SalarySheetMessage under the names the attendance sheet gives it. */
public class SalarySheetRow extends SalarySheetMessage {
    private int paidDays;

    public int getPaidDays() {
        return paidDays;
    }

    public void setPaidDays(int paidDays) {
        this.paidDays = paidDays;
    }

    public String getTitle() {
        return getHeading();
    }

    public void setTitle(String value) {
        setHeading(value);
    }

    public long getOverTimeDays() {
        return getDays();
    }

    public void setOverTimeDays(long value) {
        setDays(value);
    }
}
