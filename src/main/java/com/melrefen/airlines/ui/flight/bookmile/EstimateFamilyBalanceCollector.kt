/*
 * Handles each family-balance estimate result by adjusting the shared flight loading counter,
 * showing the exchange tip on success and requesting the error screen on failure.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.family.EstimateFamilyBalance
import kotlinx.coroutines.flow.FlowCollector

class EstimateFamilyBalanceCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<Result<EstimateFamilyBalance?>> {
    override suspend fun emit(value: Result<EstimateFamilyBalance?>) {
        model.updateLoadingCounter(value, model.flightLoadingCounter)
        // A success with null data sets the price state to null, and an error with no throwable
        // sends nothing.
        when (value) {
            is Result.Success -> model.bookPriceState.value = value.data?.exchangeTip
            is Result.Error -> value.throwable?.let {
                model.bookNavigationFlow.emit(BookMileAction.OpenEstimateFamilyBalanceErrors(it))
            }
            else -> {}
        }
    }
}
