/*
 * Forwards each received CMS list, together with the downstream activity collector, to
 * HomeViewModel.emitFloorActivity, which does the actual conversion and emitting.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorActivity
import kotlinx.coroutines.flow.FlowCollector

class FloorActivityTransformCollector(
    private val collector: FlowCollector<FloorActivity>,
    private val model: HomeViewModel,
) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        model.emitFloorActivity(collector, value)
    }
}
