/*
 * Immutable pairing of a type string with a nullable iconRes value.
 */
package com.melrefen.airlines.domain.flight

data class LuggageRuleLinkConfig(val type: String, val iconRes: Int?)
