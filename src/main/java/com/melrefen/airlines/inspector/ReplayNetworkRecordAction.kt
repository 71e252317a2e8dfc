/*
 * Pairs one captured network record with a replayer so the replay can be started later by calling
 * run.
 */
package com.melrefen.airlines.inspector

internal class ReplayNetworkRecordAction(
    private val replayer: InspectorNetworkReplayer,
    private val record: InspectorNetworkRecord,
) {
    suspend fun run() {
        replayer.replay(record)
    }
}
