/*
 * Parses each incoming string as an Int for the downstream collector and uses 1 when parsing
 * fails, so "x" emits 1.
 */
package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.FlowCollector

class MilePassengerCollectorOne<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T>{
    override suspend fun emit(value: T) {
        collector.emit((value as String).toIntOrNull() ?: 1)
    }
}
