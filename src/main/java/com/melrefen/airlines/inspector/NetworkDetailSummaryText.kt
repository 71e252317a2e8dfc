/*
 * Renders the record's summary as 12 sp text. The summary is built again each time this composable
 * body runs, because the result of buildSummary is not remembered.
 */
package com.melrefen.airlines.inspector

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

private class NetworkDetailSummaryText(
    private val record: InspectorNetworkRecord
) {

    @Composable
    operator fun invoke() {
        Text(
            text = record.buildSummary(),
            fontSize = 12.sp
        )
    }
}
