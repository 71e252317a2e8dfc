/*
 * Saves the place-order passenger list through updatePlaceOrderSaveCase, suspending until that
 * flow completes.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.domain.book.UpdatePlaceOrderSaveCase
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

import kotlinx.coroutines.flow.collect

internal suspend fun BookFlightViewModel.savePlaceOrderPassenger(passengerInfoWrapperList: List<PassengerInfoWrapper>, assembleAreaType: String, isCash: Boolean) {
  // An empty list skips the save, so no use-case call is made.
  if (passengerInfoWrapperList.isNotEmpty()) {
    // collect() drops every emitted value and only drives the flow to completion.
    updatePlaceOrderSaveCase.invokeAsFlow(
      UpdatePlaceOrderSaveCase.Params(
        passengerInfoWrapperList,
        assembleAreaType,
        isCash
      ))
      .collect()
  }
}
