/*
 * Holds a fixed state and action set so that a lazy list item can render the inspector action
 * section from them.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ActionSectionItem(
    private val state: InspectorUiState,
    private val actions: InspectorPanelActions
) {

    /**
     * This is a member extension without the operator modifier, so it runs only when both this
     * object and a LazyItemScope are receivers, for example as invoke() inside with(item).
     */
    @Composable
    fun LazyItemScope.invoke() {
        InspectorActionSection(
            state = state,
            actions = actions
        )
    }
}
