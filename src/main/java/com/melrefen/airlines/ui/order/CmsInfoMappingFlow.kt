/*
 * Wraps a CMS flow so that each collect runs the upstream flow and passes its items through
 * CmsInfoMapCollector, transforming them on the way to the caller's collector.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CmsInfoMappingFlow(
    private val flow: Flow<CmsInfo?>,
    private val list: List<CmsInfo>,
    private val source: ApiSource?,
) : Flow<CmsInfo?> {
    override suspend fun collect(collector: FlowCollector<CmsInfo?>) {
        flow.collect(
            CmsInfoMapCollector(collector, list, source)
        )
    }
}
