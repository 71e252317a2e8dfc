/*
 * Click handler used in previews that ignores the airport and does nothing.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.data.model.airport.Airport

internal object AirportListPreviewOnAirportClick : (Airport) -> Unit {
    override fun invoke(airport: Airport) = Unit
}
