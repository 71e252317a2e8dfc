/*
 * Ignores each upstream value except as a trigger. When the Topic floor check passes, it reads a
 * CMS config list flow, maps it into FloorTopic values and forwards them to the wrapped collector.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorTopic
import com.melrefen.airlines.ui.home.floor.FloorType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class HomeViewModelTopicCollector(
    private val collector: FlowCollector<FloorTopic?>,
    private val model: HomeViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (isFloorSelected(model, FloorType.Topic)) {
            // The data comes straight from the CMS repository's config flow for this key, not from
            // a dedicated flow helper.
            val mData: Flow<List<CmsInfo>> = cmsRepo(model).configFlow("act")
            val map = mData.floorTopicMap(model)
            // The next trigger waits until this mapped flow completes.
            collector.emitAll(map)
        }
    }
}
