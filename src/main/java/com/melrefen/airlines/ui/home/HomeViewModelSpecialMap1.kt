/*
 * Wraps a CMS info list flow and re-emits every list unchanged to the downstream collector, so
 * emission order and completion follow the upstream flow.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelSpecialMap1(
    private val flow: Flow<List<CmsInfo>>,
) : Flow<List<CmsInfo>> {
    override suspend fun collect(collector: FlowCollector<List<CmsInfo>>) {
        flow.collect(object : FlowCollector<List<CmsInfo>> {
            override suspend fun emit(value: List<CmsInfo>) {
                collector.emit(value)
            }
        })
    }
}
