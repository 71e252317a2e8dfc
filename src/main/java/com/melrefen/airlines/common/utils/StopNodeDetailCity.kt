/*
 * Maps a data-layer node to its airport display name. City names consisting of letters joined by
 * "+" are blanked first, as in `stopNodeDetailText`.
 */
package com.melrefen.airlines.common.utils

import com.melrefen.airlines.data.model.flight.FlightNode
import com.melrefen.airlines.domain.airport.AirportDisplay

private object StopNodeDetailCity : (FlightNode) -> CharSequence {
    override fun invoke(node: FlightNode): CharSequence {
        val stopPlace = node.place
        return AirportDisplay.formatAirportNameWithFallback(
            stopPlace.airCode,
            stopPlace.cityName?.let(::sanitizeCityName),
            stopPlace.name
        )
    }
}
