package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.FlowCollector

class CashPassengerParsedFlowAltCollector<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T> {

    // Passenger count text that is not a number counts as 0
    override suspend fun emit(value: T) {
        // "7" emits 7, while a value above Int.MAX_VALUE emits 0; negative numbers pass through
        // unchanged.
        collector.emit((value as String).toIntOrNull() ?: 0)
    }

}
