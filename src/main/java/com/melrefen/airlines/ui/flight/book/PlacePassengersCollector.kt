package com.melrefen.airlines.ui.flight.book

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each collected passenger list to [BookFlightViewModel.passengersLiveData]
 * and then runs [BookFlightViewModel.refreshPassengers].
 */
internal class PlacePassengersCollector(
    private val viewModel: BookFlightViewModel
) : FlowCollector<List<PlacePassengerInfo>> {

    /**
     * Submits the list before refreshPassengers runs, so each refresh follows the newest emitted
     * list.
     */
    override suspend fun emit(value: List<PlacePassengerInfo>) {
        viewModel.passengersLiveData.submit(value)
        viewModel.refreshPassengers()
    }
}
