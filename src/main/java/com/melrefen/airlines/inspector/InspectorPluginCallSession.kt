/*
 * Finishes one captured plugin call at most once. It replaces the call's pending store record with
 * the result, the error and the elapsed time.
 */
package com.melrefen.airlines.inspector

import java.util.concurrent.atomic.AtomicBoolean

class InspectorPluginCallSession internal constructor(
    private val store: InspectorPluginStore,
    private val recordId: Long,
    private val startNanos: Long
) {
    /**
     * The first complete call flips this flag. Later calls return early, so the record is updated
     * only once, even across threads.
     */
    private val completed = AtomicBoolean(false)

    fun complete(result: String, errorMessage: String?) {
        if (!completed.compareAndSet(false, true)) {
            return
        }
        try {
            // Elapsed nanoseconds are truncated to whole milliseconds; for example, 2,499,999 ns
            // gives 2 ms.
            val durationMs = ((System.nanoTime() - startNanos) / 1_000_000L)
            store.update(recordId) { record ->
                record.copy(
                    isPending = false,
                    result = result.toPluginPayload(),
                    errorMessage = errorMessage,
                    durationMs = durationMs
                )
            }
        } catch (e: Exception) {
        }
    }

    companion object
}
