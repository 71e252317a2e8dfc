/*
 * Collects upstream through a HomeViewModelActivityCollector bound to this view model, so each
 * upstream value can re-emit activity floors into collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeViewModel.activityTransform(
    upstream: Flow<*>,
    collector: FlowCollector<FloorActivity>,
) {
    val mCollector: FlowCollector<Any?> = HomeViewModelActivityCollector(
        collector = collector,
        model = this
    )
    // Suspends until upstream completes.
    upstream.collect(mCollector)
}
