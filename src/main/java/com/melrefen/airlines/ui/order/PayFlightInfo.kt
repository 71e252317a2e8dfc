package com.melrefen.airlines.ui.order

/**
 * One flight of the order being paid, as PayAirNetCase looks up its on-board network:
 * the flight number and the local departure date.
 */
data class PayFlightInfo(
    val flightNo: String,
    val flightDate: String,
)
