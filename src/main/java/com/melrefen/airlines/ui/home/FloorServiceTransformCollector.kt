package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorActivity
import kotlinx.coroutines.flow.FlowCollector

class FloorServiceTransformCollector(
    private val collector: FlowCollector<FloorActivity?>,
    private val model: HomeViewModel,
) : FlowCollector<List<ServiceBean>> {
    /**
     * Hands each list and the downstream collector to model.emitFloorService.
     */
    override suspend fun emit(value: List<ServiceBean>) {
        model.emitFloorService(collector, value)
    }
}
