/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import adcnumberformatter.AdcNumberFormatter;
import com.as.common.utils.Calc;
import java.math.BigDecimal;

public class AmountConverter {

    /** Text (commas allowed) as an amount at 2 decimals; empty text gives 0.00. */
    public BigDecimal toAmount(final String text) {
        return AdcNumberFormatter.getDefault().setAmount(Calc.toDecimal(text));
    }

    /** Compares like compareTo; null counts as zero. */
    public static int compare(final BigDecimal a, final BigDecimal b) {
        return Calc.compare(a, b);
    }

    /** salary × percentage / 100, to 2 decimals, half-up. */
    public BigDecimal percentOf(final BigDecimal salary, final Object percentage) {
        return AdcNumberFormatter.getDefault().setAmount(Calc.evaluate(salary, "%", percentage));
    }
}
