package com.melrefen.airlines.data.model.trips

/**
 * Stats stay unparsed strings; any of them may be null.
 */
data class UserFlightInfo(
    val fltRankRate: String?,
    val fltDistance: String?,
    val fltTime: String?,
    val fltCount: String?,
)
