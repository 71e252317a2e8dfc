/*
 * Holds a loading flag, an optional airport and an optional message together; EMPTY holds all the
 * defaults.
 */
package com.melrefen.airlines.data.model.airport

data class LocationAirportState(
    val isLoading: Boolean = false,
    val airport: Airport? = null,
    val message: String? = null
) {
    companion object {
        val EMPTY = LocationAirportState()
    }
}
