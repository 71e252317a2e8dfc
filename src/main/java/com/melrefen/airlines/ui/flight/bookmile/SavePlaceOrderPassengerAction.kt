/*
 * Saves the given passengers through the view model's place-order update use case and suspends
 * until that use case's flow completes.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.book.UpdatePlaceOrderSaveCase
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class SavePlaceOrderPassengerAction(
    private val passengerInfoWrapperList: List<PassengerInfoWrapper>,
    private val model: BookMileFlightViewModel,
    private val assembleAreaType: String,
    private val isCash: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // An empty passenger list skips the save entirely.
        if (passengerInfoWrapperList.isNotEmpty()) {
            // collect() discards the emitted values; it only drives the flow to completion and
            // passes on any exception it throws.
            model.updatePlaceOrderSaveCase.invokeAsFlow(
                UpdatePlaceOrderSaveCase.Params(
                    passengerInfoWrapperList,
                    assembleAreaType,
                    isCash
                )
            ).collect()
        }
    }
}
