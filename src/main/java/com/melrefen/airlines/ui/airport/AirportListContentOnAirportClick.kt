/*
 * Click handler for an airport that ignores the airport and does nothing.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.data.model.airport.Airport

internal object AirportListContentOnAirportClick : (Airport) -> Unit {
    override fun invoke(airport: Airport) = Unit
}
