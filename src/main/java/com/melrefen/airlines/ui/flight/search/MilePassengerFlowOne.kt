/*
 * Wraps a string flow as an Int flow. Each collect starts the source again, and any unparsable
 * value becomes 1.
 */
package com.melrefen.airlines.ui.flight.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MilePassengerFlowOne(
    private val source: Flow<String>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(MilePassengerCollectorOne(collector))
    }
}
