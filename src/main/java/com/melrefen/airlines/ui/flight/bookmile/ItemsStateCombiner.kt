/*
 * Builds the flat booking-screen item list: reminders first, then the non-null flight cards, then
 * one FlightInfoActions entry with detail, baggage and luggage rules.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms

class ItemsStateCombiner : suspend (List<BookRemind>, BookFlightInfo, Map<String, LuggageRuleFlightTagCms>) -> List<Any> {
    override suspend fun invoke(reminds: List<BookRemind>, flightInfo: BookFlightInfo, luggageRules: Map<String, LuggageRuleFlightTagCms>): List<Any> {
        return mutableListOf<Any>().apply {
            addAll(reminds)
            addAll(flightInfo.flightCards.filterNotNull())
            // The actions entry comes last and is added even when both lists are empty, so the
            // list is never empty.
            add(
                FlightInfoActions(
                    flightDetail = flightInfo.flightDetail,
                    baggage = flightInfo.baggage,
                    luggageRuleFlightTagCms = luggageRules
                )
            )
        }
    }
}
