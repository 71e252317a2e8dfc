/*
 * Maps each emitted list of CMS entries to an optional tip string through
 * OutFlightTipsFlowCollector, with one wrapper per collection.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OutFlightTipsFlow(
    private val upstream: Flow<List<CmsInfo>>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(OutFlightTipsFlowCollector(collector))
    }
}
