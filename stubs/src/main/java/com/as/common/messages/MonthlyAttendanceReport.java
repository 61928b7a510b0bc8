/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import java.util.Vector;

/** A PayrollPeriod built by the daily report; rows are the attendance rows. */
public class MonthlyAttendanceReport extends PayrollPeriod {
    private java.sql.Date fromDate;
    private java.sql.Date toDate;
    private long departmentId;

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

    public Vector<AttendanceRow> getRows() {
        return getAttendanceRows();
    }

    public void setRows(Vector<AttendanceRow> value) {
        setAttendanceRows(value);
    }
}
