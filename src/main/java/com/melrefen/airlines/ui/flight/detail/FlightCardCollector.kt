package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector

/** Forwards every collected flight card to the live data scope. */
internal class FlightCardCollector(private val scope: LiveDataScope<FlightCard>) : FlowCollector<FlightCard> {
    override suspend fun emit(value: FlightCard) {
        // Cards go out in flow order; the next card is collected only after this emit returns.
        scope.emit(value)
    }
}
