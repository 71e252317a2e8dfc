/*
 * Draws one airport cell that is 32 dp tall and fills the box width, taking its location state
 * from the group.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGridGroup
import com.melrefen.airlines.data.model.airport.GroupData

/**
 * The group data is cast to AirportGridGroup, so any other GroupData passed here throws
 * ClassCastException during composition.
 */
@Composable
internal fun BoxScope.AirportGridCellItem(
    data: GroupData,
    airport: Airport,
    onClickAirport: (Airport) -> Unit
) = showAirportGridCell(
    airport = airport,
    modifier = Modifier.height(32.dp).fillMaxWidth(),
    locationState = (data as AirportGridGroup).locationState,
    onClickAirport = onClickAirport
)
