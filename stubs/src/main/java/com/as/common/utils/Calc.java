/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 * Calc holds the number conversion and arithmetic that NumberHelper, NumberUtils, MathUtils
 * and ValueUtils reach under their own names.
 */
package com.as.common.utils;

import java.math.BigDecimal;
import javax.swing.text.JTextComponent;

public final class Calc {

    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    /**
     * Reads a number from a BigDecimal, another Number, text (commas allowed) or a text field.
     * Null, empty or unparsable input (such as a half-typed figure) gives zero.
     */
    public static BigDecimal toDecimal(final Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        final String text = value instanceof JTextComponent
                ? ((JTextComponent) value).getText() : TextHelper.asText(value);
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (final NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Adds the values; null counts as zero. */
    public static BigDecimal sum(final Object... values) {
        BigDecimal total = BigDecimal.ZERO;
        for (final Object value : values) {
            total = total.add(toDecimal(value));
        }
        return total;
    }

    /** Multiplies the values; null counts as zero. */
    public static BigDecimal multiply(final Object... values) {
        BigDecimal product = BigDecimal.ONE;
        for (final Object value : values) {
            product = product.multiply(toDecimal(value));
        }
        return product;
    }

    /**
     * Evaluates base followed by (operator, operand) pairs strictly left to right. Operators are
     * "+", "-", "*" and "%", where a % b is b percent of a (a × b / 100).
     */
    public static BigDecimal evaluate(final Object base, final Object... ops) {
        BigDecimal result = toDecimal(base);
        for (int i = 0; i + 1 < ops.length; i += 2) {
            final BigDecimal operand = toDecimal(ops[i + 1]);
            switch (String.valueOf(ops[i])) {
            case "+":
                result = result.add(operand);
                break;
            case "-":
                result = result.subtract(operand);
                break;
            case "*":
                result = result.multiply(operand);
                break;
            case "%":
                result = result.multiply(operand).divide(HUNDRED);
                break;
            default:
                throw new IllegalArgumentException("Unknown operator: " + ops[i]);
            }
        }
        return result;
    }

    /** Compares like compareTo; null counts as zero. */
    public static int compare(final BigDecimal a, final BigDecimal b) {
        return toDecimal(a).compareTo(toDecimal(b));
    }
}
