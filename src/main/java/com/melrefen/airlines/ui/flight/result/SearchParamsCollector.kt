package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.SearchFlightParams
import kotlinx.coroutines.flow.FlowCollector

class SearchParamsCollector(private val model: FlightListViewModel) : FlowCollector<SearchFlightParams> {
    override suspend fun emit(value: SearchFlightParams) {
        // 日志文本，未输出
        "searchParamsFlow: $value"
        model.clearFlightData()
        model.refreshFlightStates()
        // These steps run in order in one coroutine; search() starts only after emit returns.
        model.getCalendarFlow().emit(model.getCalendarState())
        model.onSearchParamsChanged()
        model.search()
        model.loadFlightList()
        model.resetSearchState()
    }
}
