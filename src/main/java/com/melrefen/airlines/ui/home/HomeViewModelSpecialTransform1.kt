/*
 * Collects a CMS info list flow and passes each list, with the Boolean collector, to the view
 * model's emitTransformed.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelSpecialTransform1(
    private val flow: Flow<List<CmsInfo>>,
    private val model: HomeViewModel,
) {
    /**
     * Returns only when the upstream flow completes.
     */
    suspend fun execute(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<List<CmsInfo>> {
            override suspend fun emit(value: List<CmsInfo>) {
                model.emitTransformed(collector, value)
            }
        })
    }
}
