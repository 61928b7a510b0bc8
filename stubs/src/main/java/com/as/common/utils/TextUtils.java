/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

public final class TextUtils {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(final String text) {
        return !TextHelper.hasText(text);
    }

    /** "" for null, otherwise the text. */
    public static String safeText(final String text) {
        return TextHelper.asText(text);
    }

    /** Display text of a value, "" for null. */
    public static String format(final Object value) {
        return TextHelper.asText(value);
    }
}
