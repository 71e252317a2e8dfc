/*
 * Collects airport selections from a flow and stores each one in the fetch-flight delegate only
 * when the delegate reports isFromHome.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.airport.SelectAirportInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * 机场选择收集器
 * 处理机场选择事件
 */
internal class AirportSelectionCollector(
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) : FlowCollector<SelectAirportInfo> {

    override suspend fun emit(value: SelectAirportInfo) {
        if (delegate.isFromHome) {
            delegate.fetchFlightDelegate.selectedAirport.value = value
        }
        // Search state is refreshed on every emission, whether or not the value was stored.
        delegate.refreshSearchState()
    }
}
