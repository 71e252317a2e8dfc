/*
 * Records the start of a plugin call as a pending store entry and returns a session that later
 * completes that entry. Nothing is recorded when the enabled check fails. Any exception during
 * recording yields null instead of propagating.
 */
package com.melrefen.airlines.inspector

class InspectorPluginCapture internal constructor(
    private val store: InspectorPluginStore,
    private val enabledCheck: () -> Boolean
) {
    fun start(
        client: InspectorPluginClient,
        plugin: String,
        action: String,
        method: Boolean,
        params: String,
        target: String,
        isProxy: Boolean
    ): InspectorPluginCallSession? {
        // The check runs on every call, so a change in the enabled state takes effect without a
        // new capture instance.
        if (!enabledCheck()) {
            return null
        }
        return try {
            val startedAtMillis = System.currentTimeMillis()
            val startedAtNanos = System.nanoTime()
            // The id is reserved first so that the added record and the returned session refer to
            // the same entry.
            val recordId = store.nextId()
            store.add(
                InspectorPluginRecord(
                    id = recordId,
                    client = client,
                    plugin = plugin,
                    action = action,
                    isAsync = method,
                    isInternal = isProxy,
                    params = params.toPluginPayload(),
                    caller = target,
                    capturedAtMillis = startedAtMillis,
                    startedAtNanos = startedAtNanos,
                    isPending = true
                )
            )
            // The session gets the same nanosecond start as the stored record, so the duration it
            // computes matches that record's start.
            InspectorPluginCallSession(store, recordId, startedAtNanos)
        } catch (e: Exception) {
            null
        }
    }
}
