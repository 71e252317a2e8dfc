/*
 * Holds an airport count, whether a hash exists, and per-site-type tallies.
 */
package com.melrefen.airlines.data.repo.airport

data class AirportLocalDiagnostics(
    val count: Int,
    val hasHash: Boolean,
    val siteTypes: Map<String, Int>,
)
