/*
 * Turns each verify-config response into view-model state: it takes the response data, drops
 * choosePassenger.ctripTips when the search is a plus-family product, then hands the result to
 * both the verify-config and choose-passenger updates.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.order.VerifyConfigResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each collected verify config to [BookFlightViewModel.updateVerifyConfig]
 * and [BookFlightViewModel.updateChoosePassenger].
 *
 * For plus-family products the tips of the choose-passenger part are cleared first.
 */
internal class VerifyConfigCollector(
    private val viewModel: BookFlightViewModel
) : FlowCollector<ApiResponse<VerifyConfigResult>> {

    override suspend fun emit(value: ApiResponse<VerifyConfigResult>) {
        value.data
            .let {
                // Only plus-family searches get a modified copy; null data stays null through the
                // safe call.
                if (viewModel.getSearchParams().isPlusFamilyProduct()) {
                    it?.copy(
                        choosePassenger = it.choosePassenger.copy(
                            ctripTips = null
                        )
                    )
                } else {
                    it
                }
            }
            .also {
                // Both updates receive the same possibly null value, and the choose-passenger
                // update always runs with isAdjust set to true.
                viewModel.updateVerifyConfig(it)
                viewModel.updateChoosePassenger(
                    isAdjust = true,
                    it?.choosePassenger
                )
            }
    }
}
