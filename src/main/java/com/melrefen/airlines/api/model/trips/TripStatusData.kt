/*
 * Mutable holder whose flight list stays null until assigned.
 */
package com.melrefen.airlines.api.model.trips

class TripStatusData {
    var flightInfos: List<FlightInfosDTO>? = null
}
