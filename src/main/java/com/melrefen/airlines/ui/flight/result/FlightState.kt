/*
 * Holds the flight result screen's title, sort, filter and display flags as one immutable value,
 * with a default for every field.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.ui.flight.detail.FlightTitle

data class FlightState(
    val title: FlightTitle = FlightTitle(
        "--",
        "--",
        "去"
    ),
    val sort: SortOption = SortOption.DEFAULT_SORT,
    val filterOption: FilterOption = FilterOption.DEFAULT,
    val isInternational: Boolean = false,
    val isShowBottomLine: Boolean = false, //是否显示底部线条
) {
    companion object {
        /**
         * One shared all-default instance, so every use of defaultState refers to the same object.
         */
        val defaultState: FlightState = FlightState()
    }
}
