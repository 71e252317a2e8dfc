/*
 * Maps each source string to an integer passenger count, and any text that does not parse as an
 * Int becomes 1.
 */
package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CashPassengerCountFlow(
    private val source: Flow<String>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        return source.collect {
            collector.emit(it.toIntOrNull() ?: 1)
        }
    }
}
