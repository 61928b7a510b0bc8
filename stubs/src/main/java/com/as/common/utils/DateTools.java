/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.util.Date;

public final class DateTools {

    private static final DateTools INSTANCE = new DateTools();

    public static DateTools getInstance() {
        return INSTANCE;
    }

    /** b − a; see {@link DateMath#difference}. */
    public long difference(final Date a, final Date b, final String unit) {
        return DateMath.difference(a, b, unit);
    }

    /** See {@link DateMath#later}. */
    public static Date laterOf(final Date a, final Date b) {
        return DateMath.later(a, b);
    }
}
