/*
 * Stand-in for the maker's platform message model (com.as.common.messages.payroll), written from its callers.
 */
package com.as.common.messages.payroll;

import com.as.common.BaseMessage;
import java.sql.Timestamp;

/** A punch read from a machine file, or a punch of a day. */
public class PunchRecord extends BaseMessage {
    private long branchId;
    private PunchType attendanceStatus;
    private Timestamp punchInTime;
    private Timestamp punchOutTime;
    private Long fromTime;
    private Long toTime;
    private java.util.Date fy_from_date;

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public PunchType getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(PunchType attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public Timestamp getPunchInTime() {
        return punchInTime;
    }

    public void setPunchInTime(Timestamp punchInTime) {
        this.punchInTime = punchInTime;
    }

    public Timestamp getPunchOutTime() {
        return punchOutTime;
    }

    public void setPunchOutTime(Timestamp punchOutTime) {
        this.punchOutTime = punchOutTime;
    }

    public Long getFromTime() {
        return fromTime;
    }

    public void setFromTime(Long fromTime) {
        this.fromTime = fromTime;
    }

    public Long getToTime() {
        return toTime;
    }

    public void setToTime(Long toTime) {
        this.toTime = toTime;
    }

    public java.util.Date getFy_from_date() {
        return fy_from_date;
    }

    public void setFy_from_date(java.util.Date fy_from_date) {
        this.fy_from_date = fy_from_date;
    }
}
