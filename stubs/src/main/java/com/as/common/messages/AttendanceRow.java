/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;
import java.util.Vector;

/** One employee's attendance for a day or a month; ho_id, userId and rows hold the absent, holiday and weekly-off counts. */
public class AttendanceRow extends BaseMessage {
    private long machineUserId;
    private int year;
    private int month;
    private int attended;
    private java.sql.Date date;
    private int dayType;
    private int paid;
    private int overTime;
    private int rows;
    private Vector<AttendanceRow> dayRows = new Vector<>();

    public long getMachineUserId() {
        return machineUserId;
    }

    public void setMachineUserId(long machineUserId) {
        this.machineUserId = machineUserId;
    }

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

    public int getAttended() {
        return attended;
    }

    public void setAttended(int attended) {
        this.attended = attended;
    }

    public java.sql.Date getDate() {
        return date;
    }

    public void setDate(java.sql.Date date) {
        this.date = date;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public Vector<AttendanceRow> getDayRows() {
        return dayRows;
    }

    public void setDayRows(Vector<AttendanceRow> dayRows) {
        this.dayRows = dayRows;
    }
}
