/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import java.time.DayOfWeek;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;

public class CalendarHelper {

    /** "January" for 1 … "December" for 12. */
    public static String monthName(final int month) {
        return Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /** A day name ("SUNDAY", "Sunday") as its Calendar index: 1 Sunday … 7 Saturday. */
    public int dayIndex(final String dayName) {
        return DayOfWeek.valueOf(dayName.trim().toUpperCase(Locale.ROOT)).getValue() % 7 + 1;
    }

    public static java.sql.Date toSqlDate(final Date date) {
        return new java.sql.Date(date.getTime());
    }

    public static java.sql.Date toDbDate(final Date date) {
        return toSqlDate(date);
    }
}
