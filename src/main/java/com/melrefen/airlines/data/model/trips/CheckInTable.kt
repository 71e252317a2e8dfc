/*
 * Immutable terminal, gate, baggage and check-in counter details that keep the business counter
 * apart from the regular one; all seven nullable fields must be passed.
 */
package com.melrefen.airlines.data.model.trips

data class CheckInTable(
    val orgTerminal: String?,
    val dstTerminal: String?,
    val boardGate: String?,
    val baggageID: String?,
    val timeRate: String?,
    val checkInTable: String?,
    val businessCheckInTable: String?
)
