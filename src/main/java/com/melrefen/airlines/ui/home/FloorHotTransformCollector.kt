/*
 * Turns hot-destination results into a floor: a non-empty success becomes FloorHot with a trailing
 * "more" item, while an empty success or any error-type result emits null.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.ui.home.floor.FloorHot
import com.melrefen.airlines.ui.home.floor.FloorHotMore
import kotlinx.coroutines.flow.FlowCollector

class FloorHotTransformCollector(
    private val collector: FlowCollector<FloorHot?>,
) : FlowCollector<Result<List<QueryHotDestCityInfo.ListItem>>> {
    override suspend fun emit(result: Result<List<QueryHotDestCityInfo.ListItem>>) {
        // Loading emits nothing, so downstream gets no value until a success or error arrives.
        when (result) {
            is Result.Success -> {
                val data = result.data
                if (data.isNotEmpty()) {
                    // the "more" entry always closes the hot list
                    val items = data + FloorHotMore()
                    // Example: three cities give a four-item floor, with FloorHotMore as the
                    // fourth.
                    collector.emit(FloorHot(items))
                } else {
                    collector.emit(null)
                }
            }
            is Result.Loading -> {}
            else -> collector.emit(null)
        }
    }
}
