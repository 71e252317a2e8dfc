/*
 * Captures the state and actions so that a lazy list item can draw the panel, passing both along
 * unchanged.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class PanelItem(
    private val state: InspectorUiState,
    private val actions: InspectorPanelActions
) {

    @Composable
    fun LazyItemScope.invoke() {
        panel(
            state = state,
            actions = actions
        )
    }
}
