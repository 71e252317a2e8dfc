/*
 * Binds an airport to a click callback as a no-argument action that passes that airport on.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.data.model.airport.Airport

internal class AirportGridCellClickAction(
    private val onClickAirport: (Airport) -> Unit,
    private val airport: Airport
): () -> Unit {
    override fun invoke() = onClickAirport(airport)
}
