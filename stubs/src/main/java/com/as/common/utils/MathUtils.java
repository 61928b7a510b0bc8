/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.math.BigDecimal;

public final class MathUtils {

    /** Left-to-right (operator, operand) expression; see {@link Calc#evaluate}. */
    public static BigDecimal calculate(final Object base, final Object... ops) {
        return Calc.evaluate(base, ops);
    }

    public static BigDecimal toNumber(final Object value) {
        return Calc.toDecimal(value);
    }

    /** True for a numeric zero at any scale, and for null. */
    public static boolean isZero(final Object value) {
        return Calc.toDecimal(value).signum() == 0;
    }

    public static BigDecimal sum(final Object... values) {
        return Calc.sum(values);
    }
}
