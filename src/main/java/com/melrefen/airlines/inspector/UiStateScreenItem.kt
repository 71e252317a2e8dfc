/*
 * Captures the state and actions so that a lazy list item can draw the UI state screen, passing
 * both along unchanged.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class UiStateScreenItem(
    private val state: InspectorUiState,
    private val actions: InspectorPanelActions
) {

    @Composable
    fun LazyItemScope.invoke() {
        uiStateScreen(
            state = state,
            actions = actions
        )
    }
}
