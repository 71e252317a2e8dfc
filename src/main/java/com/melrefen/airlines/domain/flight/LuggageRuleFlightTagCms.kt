package com.melrefen.airlines.domain.flight

/**
 * The baggage rule links for one flight (or joined flights), one per configured link type that a
 * CMS entry filled, in the order of the link configs.
 */
data class LuggageRuleFlightTagCms(
    val links: List<LuggageRuleLinkItem> = emptyList()
)
