/*
 * Collects upstream through a HomeViewModelTravelCollector bound to this view model, so each
 * upstream value can re-emit travel floors into collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorTravel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeViewModel.travelTransform(
    upstream: Flow<*>,
    collector: FlowCollector<FloorTravel>,
) {
    val mCollector: FlowCollector<Any?> = HomeViewModelTravelCollector(
        collector = collector,
        model = this
    )
    // Suspends until upstream completes.
    upstream.collect(mCollector)
}
