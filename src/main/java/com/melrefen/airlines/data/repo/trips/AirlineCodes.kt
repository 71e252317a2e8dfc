/*
 * Airline code lists; primaryAirlineCodes decides which check-in endpoint TripsRepo calls.
 */
package com.melrefen.airlines.data.repo.trips

val primaryAirlineCodes = listOf("HU", "CN")

private val partnerAirlineCodes = listOf("GS", "JD", "PN", "8L", "FU", "GX", "UQ", "9H", "Y8")
