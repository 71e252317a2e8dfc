/*
 * Treats each upstream value only as a trigger. When the HotCities floor check passes, the hot
 * data is transformed into FloorHot values and forwarded to the wrapped collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorHot
import com.melrefen.airlines.ui.home.floor.FloorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class HomeViewModelHotCollector(
    private val collector: FlowCollector<FloorHot?>,
    private val model: HomeViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (isFloorSelected(model, FloorType.HotCities)) {
            val mData = hotFlow(model)
            // Unlike the activity and travel paths, this transform is not given the view model.
            val flow = mData.floorHotTransform()
            val mFloor = flow
            // The next trigger waits until this flow completes.
            collector.emitAll(mFloor)
        }
    }
}
