/*
 * Forwards each received CMS list, together with the downstream service collector, to
 * HomeViewModel.emitFloorService, which does the actual conversion and emitting.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorService
import kotlinx.coroutines.flow.FlowCollector

class FloorServiceTransformCollector(
    private val collector: FlowCollector<FloorService?>,
    private val model: HomeViewModel,
) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        model.emitFloorService(collector, value)
    }
}
