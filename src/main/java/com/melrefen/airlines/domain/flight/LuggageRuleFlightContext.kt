/*
 * Immutable value bundling airline, product, brand, ticket type, owners, international and OTA
 * flags.
 */
package com.melrefen.airlines.domain.flight

data class LuggageRuleFlightContext(
    val airlineCode: String,
    val isInternational: Boolean,
    val productCode: String,
    val brandCode: String,
    val ticketType: String,
    val owners: List<String>,
    val isOta: Boolean
)
