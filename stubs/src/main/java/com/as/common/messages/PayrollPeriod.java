/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import java.util.Vector;

/** A pay month (month 0-based) with its attendance rows. */
public class PayrollPeriod extends BaseMessage {
    private int year;
    private int month;
    private String weeklyOffs;
    private Vector<AttendanceRow> attendanceRows;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getWeeklyOffs() {
        return weeklyOffs;
    }

    public void setWeeklyOffs(String weeklyOffs) {
        this.weeklyOffs = weeklyOffs;
    }

    public Vector<AttendanceRow> getAttendanceRows() {
        return attendanceRows;
    }

    public void setAttendanceRows(Vector<AttendanceRow> attendanceRows) {
        this.attendanceRows = attendanceRows;
    }
}
