/*
 * Passes every CmsInfo list from upstream to a HomeViewModelSpecialTransform2Collector that holds
 * this view model and the FloorService collector. The call suspends until upstream completes.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeViewModel.floorServiceTransform(
    upstream: Flow<List<CmsInfo>>,
    collector: FlowCollector<FloorService?>,
) {
    val mCollector: FlowCollector<List<CmsInfo>> = HomeViewModelSpecialTransform2Collector(
        collector = collector,
        model = this
    )
    upstream.collect(mCollector)
}
