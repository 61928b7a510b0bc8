/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

public final class StringTools {

    /** "" for null, otherwise the text. */
    public static String nonNull(final String text) {
        return TextHelper.asText(text);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(final String text) {
        return !TextHelper.hasText(text);
    }
}
