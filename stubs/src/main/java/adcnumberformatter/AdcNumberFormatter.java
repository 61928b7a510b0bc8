/*
 * Stand-in for the maker's number formatter (adcnumberformatter), written from its callers.
 */
package adcnumberformatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AdcNumberFormatter {

    private static final AdcNumberFormatter DEFAULT = new AdcNumberFormatter();

    public static AdcNumberFormatter getDefault() {
        return DEFAULT;
    }

    /** The amount at 2 decimals, half-up (its toString stays plain); null stays null. */
    public BigDecimal setAmount(final BigDecimal amount) {
        return amount == null ? null : amount.setScale(2, RoundingMode.HALF_UP);
    }
}
