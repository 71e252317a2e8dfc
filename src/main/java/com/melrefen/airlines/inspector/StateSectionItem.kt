/*
 * Captures the state and actions so that a lazy list item can render the inspector state section,
 * passing both along unchanged.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class StateSectionItem(
    private val state: InspectorUiState,
    private val actions: InspectorPanelActions
) {

    @Composable
    fun LazyItemScope.invoke() {
        InspectorStateSection(
            state = state,
            actions = actions
        )
    }
}
