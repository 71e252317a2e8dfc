package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.FlowCollector

class CashPassengerParsedFlowCollector<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T> {

    // Passenger count text that is not a number counts as 0
    override suspend fun emit(value: T) {
        // "12" emits 12 and "-1" emits -1, since no range check is made; "99999999999" overflows
        // Int and emits 0.
        collector.emit((value as String).toIntOrNull() ?: 0)
    }
}
