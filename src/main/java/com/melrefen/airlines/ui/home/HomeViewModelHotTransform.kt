/*
 * Collects upstream through a HomeViewModelHotCollector bound to this view model, and suspends
 * until upstream completes.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorHot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeViewModel.hotTransform(
    upstream: Flow<*>,
    collector: FlowCollector<FloorHot?>,
) {
    val mCollector: FlowCollector<Any?> = HomeViewModelHotCollector(
        collector = collector,
        model = this
    )
    upstream.collect(mCollector)
}
