/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.utils.DateUtils;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

public class DateTimeHelper {

    /** An HHMM time (hours × 100 + minutes) as "H:mm"; null gives "0:00". */
    public static String formatTime(final Long hhmm) {
        final long value = hhmm == null ? 0L : hhmm;
        return value / 100 + ":" + String.format("%02d", value % 100);
    }

    public int parseInt(final String text) {
        return Integer.parseInt(text.trim());
    }

    /** The date as "dd/MM/yyyy". */
    public String formatDate(final Date date) {
        return DateUtils.getInstance().format(date, null);
    }

    /** Sorts the list in place by the keys in order; null keys come first. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void sortBy(final List list, final Function... keys) {
        list.sort((a, b) -> {
            for (final Function key : keys) {
                final Comparable x = (Comparable) key.apply(a);
                final Comparable y = (Comparable) key.apply(b);
                final int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        });
    }
}
