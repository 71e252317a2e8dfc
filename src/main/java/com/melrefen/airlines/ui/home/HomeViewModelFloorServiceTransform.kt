package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeViewModel.floorServiceTransform(
    upstream: Flow<*>,
    collector: FlowCollector<FloorService>,
) {
    val mCollector: FlowCollector<Any?> = HomeViewModelFloorServiceCollector(
        collector = collector,
        model = this
    )
    // Suspends until upstream completes, passing each upstream value to the floor service
    // collector in order.
    upstream.collect(mCollector)
}
