/*
 * Stand-in for the maker's platform message model (com.as.common.messages), written from its callers.
 */
package com.as.common.messages;

/** A shift (times HHMM), or a deduction slab of one (startTime/toTime in late minutes). */
public class Shift extends MessageRecord {
    private String name;
    private long fromTime;
    private long toTime;
    private long startTime;
    private long deductMinutes;
    private int mode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDeductMinutes() {
        return deductMinutes;
    }

    public void setDeductMinutes(long deductMinutes) {
        this.deductMinutes = deductMinutes;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return name;
    }
}
