/*
 * Stand-in for the maker's shared helpers (com.as.common.utils), written from its callers.
 */
package com.as.common.utils;

import java.util.Collection;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class CollectionUtils {

    /** See {@link CollectionHelper#filterAndMap}. */
    public static <T, C extends Collection> C filter(final Collection<T> source,
            final Predicate<? super T> keep, final Function<? super T, ?> mapper,
            final Supplier<? extends Collection> factory) {
        return CollectionHelper.filterAndMap(source, keep, mapper, factory);
    }
}
