/*
 * Single delayed-flight entry carrying only an optional flight number.
 */
package com.melrefen.airlines.api.model.trips

data class DelayFlightItem(
    val flightNo: String? = null
)
