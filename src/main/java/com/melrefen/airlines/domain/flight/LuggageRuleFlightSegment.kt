/*
 * Immutable value pairing a from/to route with an optional airline and owners.
 */
package com.melrefen.airlines.domain.flight

data class LuggageRuleFlightSegment(
    val from: String,
    val to: String,
    val airlineCode: String?,
    val owners: List<String>
)
