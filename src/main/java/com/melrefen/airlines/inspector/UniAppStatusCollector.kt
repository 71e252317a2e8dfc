/*
 * Forwards each emitted uni-app upgrade snapshot to the view model's handleUniSnapshot, and
 * collection waits for that handling before taking the next snapshot.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.h5.mpplugin.UniAppUpgradeSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class UniAppStatusCollector(
    private val viewModel: InspectorViewModel,
) : FlowCollector<UniAppUpgradeSnapshot> {
    override suspend fun emit(snapshot: UniAppUpgradeSnapshot) = collectUniSnapshot(snapshot)

    private suspend fun collectUniSnapshot(snapshot: UniAppUpgradeSnapshot) {
        viewModel.handleUniSnapshot(snapshot)
    }
}
