/*
 * Draws one airport row in a lazy list. It looks up the airport by index and makes the row
 * clickable so a tap passes that airport to the stored callback. It then adds padding and draws
 * the cell.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.data.model.airport.Airport

internal class AirportListItemContent(
    private val items: List<Airport>,
    private val onClickAirport: (Airport) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, because an index past the end throws, so the list's
        // item count must equal items.size.
        val item = items[index]
        item.showAirportListCell(
            Modifier
                .clickable(
                    onClick = { onClickAirport(item) }
                )
                .padding(start = 16.dp, end = 30.dp),
        )
    }
}
