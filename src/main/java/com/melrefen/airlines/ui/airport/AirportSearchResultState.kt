/*
 * Pairs an airport with a list of airports, and both fields are mutable.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.data.model.airport.Airport

data class AirportSearchResultState(
    var airport: Airport,
    var subList: List<Airport>,
)
