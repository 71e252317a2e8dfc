/*
 * Immutable passenger lookup by ticket, flight and route, with optional flightDate.
 */
package com.melrefen.airlines.api.model.trips

data class TripPassengerRequest(
    val ticketNo: String,
    val flightNo: String,
    val flightDate: String?,
    val orgCode: String,
    val dstCode: String,
)
