/*
 * Collects hot-destination results from the given flow through FloorHotTransformCollector, which
 * emits either a hot floor or null into this collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.ui.home.floor.FloorHot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//热门数据转换
suspend fun FlowCollector<FloorHot?>.floorHotTransform(
    flow: Flow<Result<List<QueryHotDestCityInfo.ListItem>>>,
) {
    flow.collect(FloorHotTransformCollector(this))
}
