/*
 * Actions for airport selection: picking an airport, or requesting location with a refresh flag.
 */
package com.melrefen.airlines.ui.airport

import com.melrefen.airlines.data.model.airport.SelectAirportInfo

sealed class AirportAction {
    data class SelectAirport(val airport: SelectAirportInfo) : AirportAction()

    data class RequestLocation(val refresh: Boolean) : AirportAction()
}
