/*
 * Pushes each trips state into the view model, publishing its generation first, then applying
 * refresh state, then trip state.
 */
package com.melrefen.airlines.ui.trips

import kotlinx.coroutines.flow.FlowCollector

internal class TripStateCollector(private val viewModel: TripsViewModelV2) : FlowCollector<TripsState> {
    override suspend fun emit(value: TripsState) {
        viewModel.generationLiveData.value = value.refreshState.generation
        viewModel.applyRefreshState(value)
        viewModel.applyTripsState(value)
    }
}
