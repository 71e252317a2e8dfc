/*
 * Immutable data for one row of flight action buttons: optional trip detail, baggage info, change
 * rules, and CMS luggage rules keyed by string.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms
import com.melrefen.airlines.ui.flight.book.BookFlightDetail

data class FlightInfoActions(
    val flightDetail: BookFlightDetail? = null,
    val baggage: Baggage = Baggage(),
    val changeRules: List<ChangeItem> = emptyList(),
    val luggageRuleFlightTagCms: Map<String, LuggageRuleFlightTagCms> = emptyMap()
)
