/*
 * Carries the icon source, number text and optional share text for one flight number.
 */
package com.melrefen.airlines.ui.flight.result

data class FlightNumberState(
    val iconUrl: Any?,
    val number: String,
    val shareText: String?,
    val isTruckAirTruck: Boolean = false
)
