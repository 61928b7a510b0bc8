/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.utils.Calc;
import java.math.BigDecimal;

public class AmountParser {

    /** Amount text (commas allowed); empty or unparsable text gives zero. */
    public BigDecimal parse(final String text) {
        return Calc.toDecimal(text);
    }
}
