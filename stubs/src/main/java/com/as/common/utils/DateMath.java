/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 * DateMath holds the date arithmetic that DateUtils and DateTools reach under their own names.
 * Times of day are HHMM longs: hours × 100 + minutes (09:25 is 925).
 */
package com.as.common.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public final class DateMath {

    /** The local calendar day of a date (works for java.sql.Date and Timestamp too). */
    static LocalDate toDay(final Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Compares the calendar days of a and b: negative, 0 (same day) or positive. */
    public static int compareDates(final Date a, final Date b) {
        return toDay(a).compareTo(toDay(b));
    }

    /**
     * b − a in the unit: "D" whole calendar days, "TM" total minutes. 0 when either is null.
     */
    public static long difference(final Date a, final Date b, final String unit) {
        if (a == null || b == null) {
            return 0L;
        }
        switch (unit) {
        case "D":
            return ChronoUnit.DAYS.between(toDay(a), toDay(b));
        case "TM":
            return (b.getTime() - a.getTime()) / 60000L;
        default:
            throw new IllegalArgumentException("Unknown unit: " + unit);
        }
    }

    /** The later of the two dates; a null one gives the other. */
    public static Date later(final Date a, final Date b) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        return a.getTime() >= b.getTime() ? a : b;
    }

    /** Midnight of the last day of the month (month 0-based). */
    public static Date monthEnd(final int year, final int month) {
        final Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /** Signed minutes from one HHMM time to another, e.g. 900 to 1800 gives 540. */
    public static long minutesBetween(final long from, final long to) {
        return (to / 100 * 60 + to % 100) - (from / 100 * 60 + from % 100);
    }

    /** The local time of day of a date as HHMM. */
    public static long toHourMinute(final Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY) * 100L + cal.get(Calendar.MINUTE);
    }

    /** "H:mm" text as HHMM; anything else throws NumberFormatException. */
    public static long parseHourMinute(final String text) {
        final String[] parts = text.trim().split(":");
        if (parts.length != 2) {
            throw new NumberFormatException("Not an hour and minute: " + text);
        }
        return Long.parseLong(parts[0].trim()) * 100 + Long.parseLong(parts[1].trim());
    }
}
