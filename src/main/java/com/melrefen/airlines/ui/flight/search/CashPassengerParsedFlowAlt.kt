/*
 * Parses each passenger count text from the wrapped flow into an Int, so "3" gives 3 and "3a"
 * gives 0.
 */
package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CashPassengerParsedFlowAlt<T>(private val flow: Flow<T>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Parsing happens only while collect runs; upstream values must be Strings for the cast to
        // succeed.
        flow.collect(
            CashPassengerParsedFlowAltCollector(collector)
        )
    }
}
