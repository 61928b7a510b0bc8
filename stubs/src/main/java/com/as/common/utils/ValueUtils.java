/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.math.BigDecimal;
import java.util.Collection;

public final class ValueUtils {

    public static BigDecimal toDecimal(final String text) {
        return Calc.toDecimal(text);
    }

    /** True when every collection given is null or empty; see {@link CollectionHelper#isEmpty}. */
    public static boolean isEmpty(final Collection... collections) {
        return CollectionHelper.isEmpty(collections);
    }
}
