/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

/** An AttendanceRow under the names the daily report gives it. */
public class AttendanceSummary extends AttendanceRow {
    public int getOvertime() {
        return getOverTime();
    }

    public void setOvertime(int value) {
        setOverTime(value);
    }

    public int getWorkDays() {
        return getPaid();
    }

    public void setWorkDays(int value) {
        setPaid(value);
    }

    public int getPresentDays() {
        return getAttended();
    }

    public void setPresentDays(int value) {
        setAttended(value);
    }

    public long getKeyId() {
        return getMachineUserId();
    }

    public void setKeyId(long value) {
        setMachineUserId(value);
    }
}
