/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 * TextHelper holds the text checks that TextUtils and StringTools reach under their own names.
 */
package com.as.common.utils;

public final class TextHelper {

    /** "" for null, an enum constant's name, otherwise the value's text. */
    public static String asText(final Object value) {
        if (value == null) {
            return "";
        }
        return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
    }

    /** True for text that is not null and not only whitespace. */
    public static boolean hasText(final String text) {
        return text != null && !text.isBlank();
    }
}
