/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

/**
 * Day types of a monthly attendance day row: 0 worked, 1 holiday, 2 working day without a log,
 * 3 weekly off.
 */
public final class AttendanceTypes {

    private static final int WORKING_DAY = 0;
    private static final int HOLIDAY = 1;
    private static final int WEEKLY_OFF = 3;

    /** Worked days, holidays and weekly offs are paid; a working day without a log is not. */
    public static boolean isPaid(final int dayType) {
        return dayType == WORKING_DAY || dayType == HOLIDAY || dayType == WEEKLY_OFF;
    }
}
