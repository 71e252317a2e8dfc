package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms

class ItemsStateCombiner : suspend (List<BookRemind>, BookFlightInfo, Map<String, LuggageRuleFlightTagCms>) -> List<Any> {
    override suspend fun invoke(p1: List<BookRemind>, p2: BookFlightInfo, p3: Map<String, LuggageRuleFlightTagCms>): List<Any> {
        // Fixed order: reminders, then flight cards, then one FlightInfoActions, so the result is
        // never empty.
        return mutableListOf<Any>().apply {
            addAll(p1)
            addAll(p2.flightCards.filterNotNull())
            add(
                FlightInfoActions(
                    flightDetail = p2.flightDetail,
                    baggage = p2.baggage,
                    luggageRuleFlightTagCms = p3
                )
            )
        }
    }
}
