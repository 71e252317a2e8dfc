package com.melrefen.airlines.domain.home

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo

import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.data.model.airport.SelectAirportInfo

/**
 * flights is nullable; dstAirport defaults to null.
 */
@StabilityInferred(parameters = 0)
data class SpecialFlightResult(
    val airportParam: AirportParam,
    val flights: List<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo>?,
    val dstAirport: SelectAirportInfo? = null
)
