/*
 * Pairs a chosen airport with the path by which it was chosen.
 */
package com.melrefen.airlines.domain.home

import com.melrefen.airlines.data.model.airport.SelectAirportInfo

data class AirportParam(
    val airport: SelectAirportInfo,
    val type: AirportType
)
