/*
 * Treats each upstream value only as a trigger. When the Travel floor check passes, the travel
 * data is transformed into FloorTravel items and forwarded to the wrapped collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorTravel
import com.melrefen.airlines.ui.home.floor.FloorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class HomeViewModelTravelCollector(
    private val collector: FlowCollector<FloorTravel>,
    private val model: HomeViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (isFloorSelected(model, FloorType.Travel)) {
            val mData = travelFlow(model)
            val floatMap = mData.floorTravelTransform(model)
            // The next trigger waits until this flow completes.
            collector.emitAll(floatMap)
        }
    }
}
