/*
 * Turns each Int signal from upstream into a fresh list of previously selected flight states.
 */
package com.melrefen.airlines.ui.flight.result

import kotlinx.coroutines.flow.FlowCollector

class PreviousFlightStatesCollector(
    private val collector: FlowCollector<List<SelectedPreviousFlightState>>,
    private val viewModel: FlightListViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // 准备数据，失败时返回空列表
        collector.emit(
            runCatching {
                // The Int value itself is ignored, and every emission rebuilds the list from the
                // view model's current data.
                buildBookStates(
                    viewModel.dataManager,
                    viewModel.getPreviousFlightSelected(),
                )
            }.getOrDefault(emptyList())
        )
    }
}
