/*
 * Lays the ticket list out as a vertically scrolling grid sized from the width its
 * BoxWithConstraints scope offers. invoke derives a column count and item width, splits
 * state.tickets into rows of that many, and hands the rows and the click callback to ticketRows.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpecialTicketGridContent(
    private val state: SpecialTicketState,
    private val onTicketClick: (SpecialTicketItemUi) -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val contentPadding = 12.dp
        val itemSpacing = DefaultSpacing
        // Padding sits on both sides, so it is subtracted twice.
        val availableWidth = scope.maxWidth - contentPadding * 2
        // 按可用宽度计算列数，限定在 2 到 4 列之间
        val columns = ((availableWidth + itemSpacing) / (DefaultWidth + itemSpacing))
            .toInt().coerceIn(2, 4)
        // The columns - 1 gaps each take one spacing: 336dp available, 3 columns and 8dp spacing
        // give (336 - 16) / 3 ≈ 106.7dp per item.
        val itemWidth = (availableWidth - itemSpacing * (columns - 1)) / columns
        // Rows are rebuilt only when the ticket list or column count changes; the last row may be
        // short.
        val rowGroups = remember(state.tickets, columns) {
            state.tickets.chunked(columns)
        }

        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(horizontal = contentPadding, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            ticketRows(rowGroups, itemSpacing, itemWidth, onTicketClick)
        }
    }
}
