/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

public class TimeFormatter {

    /** An HHMM time (hours × 100 + minutes) as "HH:mm"; "" for null. */
    public static String format(final Long hhmm) {
        return hhmm == null ? "" : String.format("%02d:%02d", hhmm / 100, hhmm % 100);
    }
}
