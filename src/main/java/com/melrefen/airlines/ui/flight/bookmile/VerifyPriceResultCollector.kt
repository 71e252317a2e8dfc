/*
 * Handles each price verification result by adjusting the shared flight loading counter, storing
 * the data on success and requesting the error screen when an error carries a throwable.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

class VerifyPriceResultCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<Result<JifenVerifyPriceInfo>> {
    override suspend fun emit(value: Result<JifenVerifyPriceInfo>) {
        model.updateLoadingCounter(value, model.flightLoadingCounter)
        // A result that is neither success nor error only adjusts the counter.
        when (value) {
            is Result.Success -> model.verifyPriceState.value = value.data
            is Result.Error -> value.throwable?.let {
                model.bookNavigationFlow.emit(BookMileAction.OpenVerifyPriceErrors(it))
            }
            else -> {}
        }
    }
}
