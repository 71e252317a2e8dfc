/*
 * Presents a LinkedHashMap as a String map that cannot be changed through it and keeps insertion
 * order; AbstractMap builds every read on entrySet, and put throws.
 */
package com.pelrofen;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ReadOnlyMap extends AbstractMap<String, String> {
    public final Map<String, String> delegate;

    public ReadOnlyMap(LinkedHashMap<String, String> source) {
        // This is a view, so later changes to source show through.
        delegate = Collections.unmodifiableMap(source);
    }

    @Override
    public final Set<Entry<String, String>> entrySet() {
        return delegate.entrySet();
    }
}
