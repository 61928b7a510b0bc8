/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public final class DateUtils {

    /** The date format used when none is given, and for punch-log dates. */
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    private static final DateUtils INSTANCE = new DateUtils();

    public static DateUtils getInstance() {
        return INSTANCE;
    }

    /** b − a; see {@link DateMath#difference}. */
    public long difference(final Date a, final Date b, final String unit) {
        return DateMath.difference(a, b, unit);
    }

    /** Positive when a falls on a later day than b; see {@link DateMath#compareDates}. */
    public int compare(final Date a, final Date b) {
        return DateMath.compareDates(a, b);
    }

    /** A "dd/MM/yyyy" date and an "HH:mm" or "HH:mm:ss" time as one instant. */
    public Timestamp parseDateTime(final String date, final String time) {
        return Timestamp.valueOf(LocalDateTime.of(
                LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern(DATE_FORMAT)),
                LocalTime.parse(time.trim())));
    }

    /** The date in the pattern (null pattern: dd/MM/yyyy); "" for a null date. */
    public String format(final Date date, final String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern == null ? DATE_FORMAT : pattern).format(date);
    }
}
