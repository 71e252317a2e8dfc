/*
 * Restarts the result screen for each arriving set of search parameters. It clears calendar prices
 * and source tabs, then emits a freshly built calendar state. After that it updates the price
 * request, searches, refreshes the list and resets search state.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.SearchFlightParams
import kotlinx.coroutines.flow.FlowCollector

class SearchParamsCollector(private val model: FlightListViewModel) : FlowCollector<SearchFlightParams> {
    override suspend fun emit(value: SearchFlightParams) {
        // 日志文本，未输出
        "searchParamsFlow: $value"
        model.resetCalendarPrices()
        model.resetSourceTabs()
        model.calendarStateFlow.emit(model.buildCalendarState())
        model.updateCalendarPriceRequest()
        model.search()
        model.refreshFlightList()
        model.resetSearchState()
    }
}
