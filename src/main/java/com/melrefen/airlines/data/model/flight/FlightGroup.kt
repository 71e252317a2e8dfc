/*
 * Itineraries for one origin, destination and date, with the lowest price kept as a string.
 */
package com.melrefen.airlines.data.model.flight

import org.threeten.bp.LocalDate

data class FlightGroup(
    val orgCode: String,
    val orgName: String,
    val dstCode: String,
    val dstName: String,
    val orgDate: LocalDate,
    val lowestPrice: String,
    val airItineraries: List<AirItinerary>
)
