package com.melrefen.airlines.domain.home

import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.data.model.airport.SelectAirportInfo

/**
 * flights is untyped and nullable; dstAirport defaults to null.
 */
@StabilityInferred(parameters = 0)
data class SpecialFlightResult(
    val airportParam: AirportParam,
    val flights: List<Any>?,
    val dstAirport: SelectAirportInfo? = null
)
