/*
 * Stand-in for the maker's platform message model (com.as.common.messages.payroll), written from its callers.
 */
package com.as.common.messages.payroll;

import com.as.common.messages.GeoLocation;
import java.sql.Timestamp;

/** One day's punches of an employee. */
public class Attendance extends AttendanceLog {
    private Timestamp punchOut;
    private Long shiftFrom;
    private Long shiftTo;
    private AttendanceStatus status;
    private GeoLocation punchInLocation;
    private GeoLocation punchOutLocation;

    public Timestamp getPunchOut() {
        return punchOut;
    }

    public void setPunchOut(Timestamp punchOut) {
        this.punchOut = punchOut;
    }

    public Long getShiftFrom() {
        return shiftFrom;
    }

    public void setShiftFrom(Long shiftFrom) {
        this.shiftFrom = shiftFrom;
    }

    public Long getShiftTo() {
        return shiftTo;
    }

    public void setShiftTo(Long shiftTo) {
        this.shiftTo = shiftTo;
    }

    public AttendanceStatus getStatus() {
        return status;
    }

    public void setStatus(AttendanceStatus status) {
        this.status = status;
    }

    public GeoLocation getPunchInLocation() {
        return punchInLocation;
    }

    public void setPunchInLocation(GeoLocation punchInLocation) {
        this.punchInLocation = punchInLocation;
    }

    public GeoLocation getPunchOutLocation() {
        return punchOutLocation;
    }

    public void setPunchOutLocation(GeoLocation punchOutLocation) {
        this.punchOutLocation = punchOutLocation;
    }
}
