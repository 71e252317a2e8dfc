package com.melrefen.airlines.ui.flight.result

import java.time.LocalDate

/**
 * The "search all flights from depCityName to arrCityName" row closing a nearby-airport group in the
 * result list; a click opens a new search on that route and date.
 */
data class SearchNearbyFlight(
    val depCode: String,
    val depCityName: String,
    val arrCode: String,
    val arrCityName: String,
    val depDate: LocalDate,
)
