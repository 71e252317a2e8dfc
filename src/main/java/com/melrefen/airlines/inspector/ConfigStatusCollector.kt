/*
 * Filters a stream of upgrade-info events so that only config upgrade progress events reach the
 * view model.
 */
package com.melrefen.airlines.inspector

import com.zalnolia.hnairlib.util.UpgradeInfoEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigStatusCollector(
    private val viewModel: InspectorViewModel,
) : FlowCollector<UpgradeInfoEvent> {
    override suspend fun emit(event: UpgradeInfoEvent) {
        // Events of any other type are dropped.
        if (event.type == "CONFIG_UPGRADE_PROGRESS") {
            viewModel.handleConfigEvent(event)
        }
    }
}
