/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.util.Collection;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class CollectionHelper {

    /**
     * A new collection from factory holding map(e) for each element e of source that keep accepts.
     * A null mapper keeps the elements themselves; a null source gives an empty collection.
     */
    @SuppressWarnings("unchecked")
    public static <T, C extends Collection> C filterAndMap(final Collection<T> source,
            final Predicate<? super T> keep, final Function<? super T, ?> mapper,
            final Supplier<? extends Collection> factory) {
        final Collection result = factory.get();
        if (source != null) {
            for (final T element : source) {
                if (keep.test(element)) {
                    result.add(mapper == null ? element : mapper.apply(element));
                }
            }
        }
        return (C) result;
    }

    /** True when every collection given is null or empty. */
    public static boolean isEmpty(final Collection... collections) {
        for (final Collection collection : collections) {
            if (collection != null && !collection.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
