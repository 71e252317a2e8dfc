/*
 * Parses each incoming string as an Int downstream and falls back to 0, so "2" emits 2 and "two"
 * emits 0.
 */
package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.FlowCollector

class MilePassengerCollectorZero<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as String).toIntOrNull() ?: 0)
    }
}
