/*
 * Publishes every insurance result from a flow to the view model's insuranceLiveData, passing the
 * Result wrapper through unchanged.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.insurance.InsurancesInfo
import com.melrefen.airlines.base.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets each collected result as the value of [BookFlightViewModel.insuranceLiveData].
 */
internal class InsuranceResultCollector(
    private val viewModel: BookFlightViewModel
) : FlowCollector<Result<InsurancesInfo>> {

    override suspend fun emit(value: Result<InsurancesInfo>) {
        // Each emission replaces the previous value, so only the latest result is held.
        viewModel.insuranceLiveData.value = value
    }
}
