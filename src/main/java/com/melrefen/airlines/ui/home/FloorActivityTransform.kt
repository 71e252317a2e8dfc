/*
 * Collects every CMS list from the given flow and hands each one, along with this collector, to
 * the view model's activity-floor emitter.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//活动数据转换
suspend fun FlowCollector<FloorActivity>.floorActivityTransform(
    flow: Flow<List<CmsInfo>>,
    model: HomeViewModel,
) {
    flow.collect(FloorActivityTransformCollector(this, model))
}
