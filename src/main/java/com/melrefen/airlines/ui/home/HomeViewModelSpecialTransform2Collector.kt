/*
 * For each CMS info list received, forwards the view model's service floor flow to the
 * FloorService collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorService
import com.melrefen.airlines.ui.home.floor.FloorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class HomeViewModelSpecialTransform2Collector(
    private val collector: FlowCollector<FloorService?>,
    private val model: HomeViewModel,
) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        // The list content is unused; a disabled service floor emits nothing, and emitAll suspends
        // until the floor flow ends.
        if (model.isFloorEnabled(FloorType.Service)) {
            collector.emitAll(model.floorServiceFlow.floorServiceTransform(model))
        }
    }
}
