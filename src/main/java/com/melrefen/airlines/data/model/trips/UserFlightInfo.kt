package com.melrefen.airlines.data.model.trips

/**
 * Stats stay unparsed strings; any of them may be null.
 */
data class UserFlightInfo(
    val fltRankRate: String?,
    val fltDistance: String?,
    val fltTime: String?,
    val fltCount: String?,
    /** Weather at the departure airports of the user's coming trips, first trip first. */
    val departureWeather: List<DepartureWeather>? = null,
)
