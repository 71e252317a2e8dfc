/*
 * Holds the inspector state and draws its header when invoked inside a lazy list item scope.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class UiStateHeaderItem(
    private val state: InspectorUiState
) {

    @Composable
    fun LazyItemScope.invoke() {
        uiStateHeader(state)
    }
}
