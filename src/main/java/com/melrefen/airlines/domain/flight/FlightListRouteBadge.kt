/*
 * Holds a route badge label and its offsite-transfer flag for buildRouteBadges.
 */
package com.melrefen.airlines.domain.flight

data class FlightListRouteBadge(
    val label: String,
    val isOffsiteTransfer: Boolean = false,
)
