/*
 * Turns each CMS info list into the nullable CmsInfo produced by ObserveElderModeConfigCase,
 * emitting one result per upstream list.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.domain.config.ObserveElderModeConfigCase
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelSpecialMap3(
    private val flow: Flow<List<CmsInfo>>,
) : Flow<CmsInfo?> {
    override suspend fun collect(collector: FlowCollector<CmsInfo?>) {
        flow.collect(object : FlowCollector<List<CmsInfo>> {
            override suspend fun emit(value: List<CmsInfo>) {
                // The whole list goes to ObserveElderModeConfigCase, and whatever it returns, null
                // included, is emitted.
                val info = ObserveElderModeConfigCase(value)
                collector.emit(info)
            }
        })
    }
}
