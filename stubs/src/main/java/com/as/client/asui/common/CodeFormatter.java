/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 */
package com.as.client.asui.common;

import com.as.common.utils.TextHelper;

public final class CodeFormatter {

    /** The code prefix followed by the number, e.g. "EMP" and 12 give "EMP12". */
    public static String formatCode(final String prefix, final long number) {
        return TextHelper.asText(prefix) + number;
    }
}
