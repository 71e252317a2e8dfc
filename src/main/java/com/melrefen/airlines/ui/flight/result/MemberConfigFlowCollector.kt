/*
 * Copies configuration fields from each non-null search result into the view model's dataManager,
 * then forwards the same value downstream.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class MemberConfigFlowCollector(
    private val collector: FlowCollector<FlightSearchResult?>,
    private val viewModel: FlightListViewModel
) : FlowCollector<FlightSearchResult?> {
    override suspend fun emit(value: FlightSearchResult?) {
        // Store the per-search configuration before passing the result on
        value?.let {
            viewModel.dataManager.applyMemberDayConfig(
                it.memberDayConfig,
                it.eyeMemberDayConfig
            )
            viewModel.dataManager.applyZjConfig(it.zjConfig)
            viewModel.dataManager.setVipRefundTip(it.vipRefundTip, it.eyeVipRefundTip)
            viewModel.dataManager.setGoAirItinerary(it.goAirItinerary)
        }
        // Emitting only after the setters lets downstream collectors read a dataManager that is
        // already updated for this result.
        collector.emit(value)
    }
}
