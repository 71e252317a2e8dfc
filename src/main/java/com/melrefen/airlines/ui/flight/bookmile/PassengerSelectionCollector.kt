/*
 * Puts each emitted list of selected passengers into the view model's passenger-selection live
 * data, replacing its previous value.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import kotlinx.coroutines.flow.FlowCollector

class PassengerSelectionCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<List<PassengerInfoWrapper>> {
    override suspend fun emit(value: List<PassengerInfoWrapper>) {
        model.passengerSelectionLiveData.value = value
    }
}
