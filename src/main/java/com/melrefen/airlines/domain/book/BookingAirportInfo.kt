/*
 * Holds the assembled area type of an airport and whether it is international.
 */
package com.melrefen.airlines.domain.book

data class BookingAirportInfo(
    val assembleAreaType: String,
    val isInternational: Boolean
)
