/*
 * Lays out the state's overview fields top to bottom in a full-width column, with one field row
 * each, in list order.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class OverviewFieldColumn(
    private val state: InspectorUiState
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // An empty field list produces an empty column, and duplicate fields each get their
            // own row.
            state.overviewFields.forEach { field ->
                fieldRow(field)
            }
        }
    }
}
