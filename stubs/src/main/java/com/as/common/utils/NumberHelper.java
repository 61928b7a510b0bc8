/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.math.BigDecimal;

public final class NumberHelper {

    /** Null-safe sum; see {@link Calc#sum}. */
    public static BigDecimal add(final Object... values) {
        return Calc.sum(values);
    }
}
