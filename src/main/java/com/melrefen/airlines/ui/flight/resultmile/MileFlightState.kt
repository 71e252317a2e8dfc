package com.melrefen.airlines.ui.flight.resultmile

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.ui.flight.detail.FlightTitle

/**
 * What the mile flight list screen shows around the list: the route in the title bar and the sort
 * and filter in force.
 */
data class MileFlightState(
    val routeInfo: FlightTitle = FlightTitle("--", "--", ""),
    val sortOption: SortOption = SortOption.DEFAULT_SORT,
    val filterOption: FilterOption = FilterOption.DEFAULT,
) {
    companion object {
        val DEFAULT = MileFlightState()
    }
}
