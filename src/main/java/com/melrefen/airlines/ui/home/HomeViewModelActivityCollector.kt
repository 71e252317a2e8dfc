/*
 * Treats each upstream value only as a trigger. When the Activity floor check passes, the activity
 * data is transformed into FloorActivity items and forwarded to the wrapped collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorActivity
import com.melrefen.airlines.ui.home.floor.FloorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class HomeViewModelActivityCollector(
    private val collector: FlowCollector<FloorActivity>,
    private val model: HomeViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (isFloorSelected(model, FloorType.Activity)) {
            val mData = activityFlow(model)
            val mFloor = mData.floorActivityTransform(model)
            // emitAll collects the whole transformed flow, so the next trigger waits until that
            // flow completes.
            collector.emitAll(mFloor)
        }
    }
}
