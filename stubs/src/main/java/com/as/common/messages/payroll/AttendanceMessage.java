/*
 * Stand-in for the maker's platform message model (com.as.common.messages.payroll), written from its callers.
 */
package com.as.common.messages.payroll;

import java.sql.Timestamp;

/** A PunchRecord under the names the file parser gives it. */
public class AttendanceMessage extends PunchRecord {
    public Timestamp getInTime() {
        return getPunchInTime();
    }

    public void setInTime(Timestamp value) {
        setPunchInTime(value);
    }

    public Timestamp getOutTime() {
        return getPunchOutTime();
    }

    public void setOutTime(Timestamp value) {
        setPunchOutTime(value);
    }

    public void setPunchType(PunchType value) {
        setAttendanceStatus(value);
    }
}
