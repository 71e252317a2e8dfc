/*
 * Collecting this flow collects the source through a new CmsInfoCollector, so each emitted list
 * yields exactly one nullable entry.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CmsInfoFlow(
    private val source: Flow<List<CmsInfo>>
) : Flow<CmsInfo?> {
    override suspend fun collect(collector: FlowCollector<CmsInfo?>) {
        source.collect(CmsInfoCollector(collector))
    }
}
