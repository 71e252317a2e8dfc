package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.LiveDataScope
import com.melrefen.airlines.ui.flight.result.FlightItem

/** Emits the flight cards of [item]; does nothing when there is no item. */
internal suspend fun DefaultFlightDetailViewModelDelegate.emitFlightCards(
    scope: LiveDataScope<FlightCard>,
    item: FlightItem?,
) {
    if(null == item) {
        return
    }
    val flow = flightCardCase.createCardFlow(item)
    val collector = FlightCardCollector(scope)
    // collect suspends until the card flow completes, so this function returns only after the last
    // card.
    flow.collect(collector)
}
