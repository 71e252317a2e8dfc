/*
 * Holds an airport count plus per-key tallies of exact hits and site types.
 */
package com.melrefen.airlines.data.repo.airport

data class AirportCacheDiagnostics(
    val count: Int,
    val exactHits: Map<String, Int>,
    val siteTypes: Map<String, Int>,
)
