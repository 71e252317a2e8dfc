/*
 * Holds an insertion-ordered map of pending events and the storage version it matches.
 */
package com.pelrofen;

import java.util.LinkedHashMap;

public final class BatchState {
    public final LinkedHashMap<String, PendingEvent> pending = new LinkedHashMap<>();
    /**
     * Starts at Long.MIN_VALUE, so the worker's first pass clears and resyncs.
     */
    public long version = Long.MIN_VALUE;
}
