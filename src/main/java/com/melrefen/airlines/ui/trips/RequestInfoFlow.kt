/*
 * Turns a TripsState flow into a Boolean flow by collecting the source through
 * RequestInfoCollector.
 */
package com.melrefen.airlines.ui.trips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestInfoFlow(
    private val source: Flow<TripsState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RequestInfoCollector(collector))
    }
}
