/*
 * Describes one refresh attempt. `successfulTripStates` ignores the default generation 0.
 */
package com.melrefen.airlines.ui.trips

data class TripRefreshState(
    val isLoading: Boolean = false,
    val succeeded: Boolean = true,
    val generation: Long = 0,
)
