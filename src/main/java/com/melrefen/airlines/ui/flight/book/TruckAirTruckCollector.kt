/*
 * Routes each CmsInfo list from a flow to the view model's applyTruckAirTruck; empty lists are
 * passed along as well.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected list to [BookFlightViewModel.applyTruckAirTruck].
 */
internal class TruckAirTruckCollector(
    private val viewModel: BookFlightViewModel
) : FlowCollector<List<CmsInfo>> {

    override suspend fun emit(value: List<CmsInfo>) {
        viewModel.applyTruckAirTruck(value)
    }
}
