/*
 * Captures an upgrade-info event and the view model so the event can later be merged into the
 * resource state through the reducer.
 */
package com.melrefen.airlines.inspector

import com.zalnolia.hnairlib.util.UpgradeInfoEvent

internal class ConfigEventUpdate(
    private val event: UpgradeInfoEvent,
    private val viewModel: InspectorViewModel,
) : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return InspectorResourceStateReducer.withUpgradeInfo(
            current = state,
            event = event,
            configVersion = viewModel.configManager.getVersion(),
        )
    }
}
