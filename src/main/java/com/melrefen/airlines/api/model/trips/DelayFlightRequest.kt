/*
 * Delay query parameters; all four fields are required, non-null strings.
 */
package com.melrefen.airlines.api.model.trips

data class DelayFlightRequest(
    val idCode: String,
    val ticketNo: String,
    val flightDate: String,
    val flightNo: String
)
