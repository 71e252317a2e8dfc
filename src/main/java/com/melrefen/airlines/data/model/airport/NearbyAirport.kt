/*
 * Pairs an airport with its distance as an integer.
 */
package com.melrefen.airlines.data.model.airport

data class NearbyAirport(
    val airport: Airport,
    val distance: Int,
)
