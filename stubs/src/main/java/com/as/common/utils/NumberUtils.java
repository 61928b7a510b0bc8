/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtils {

    /** Null-safe sum; see {@link Calc#sum}. */
    public static BigDecimal sum(final Object... values) {
        return Calc.sum(values);
    }

    /** The first value minus all the others; null counts as zero. */
    public static BigDecimal subtract(final Object... values) {
        BigDecimal result = Calc.toDecimal(values.length > 0 ? values[0] : null);
        for (int i = 1; i < values.length; i++) {
            result = result.subtract(Calc.toDecimal(values[i]));
        }
        return result;
    }

    /** a / b at the given scale, rounded half-up. */
    public static BigDecimal divide(final Object a, final Object b, final int scale) {
        return Calc.toDecimal(a).divide(Calc.toDecimal(b), scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal toBigDecimal(final Object value) {
        return Calc.toDecimal(value);
    }

    /** part × 100 / whole, to 2 places, half-up. */
    public static BigDecimal percent(final BigDecimal part, final BigDecimal whole) {
        return divide(Calc.toDecimal(part).multiply(BigDecimal.valueOf(100)), whole, 2);
    }
}
