/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import com.as.common.messages.payroll.Attendance;
import java.util.Vector;

/** Asks for the attendance of a date range and department (0 = all). */
public class AttendanceRequest extends BaseMessage {
    private java.sql.Date fromDate;
    private java.sql.Date toDate;
    private long departmentId;
    private Vector<Attendance> attendance;

    public java.sql.Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(java.sql.Date fromDate) {
        this.fromDate = fromDate;
    }

    public java.sql.Date getToDate() {
        return toDate;
    }

    public void setToDate(java.sql.Date toDate) {
        this.toDate = toDate;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public Vector<Attendance> getAttendance() {
        return attendance;
    }

    public void setAttendance(Vector<Attendance> attendance) {
        this.attendance = attendance;
    }
}
