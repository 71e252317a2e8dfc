/*
 * Stores each emitted passenger list in the view model's live data, then calls loadPassenger.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.flight.book.PlacePassengerInfo
import kotlinx.coroutines.flow.FlowCollector

class PlacePassengerListCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<List<PlacePassengerInfo>> {
    override suspend fun emit(value: List<PlacePassengerInfo>) {
        // Set first, so loadPassenger runs with the new list already in place.
        model.passengerListLiveData.value = value
        model.loadPassenger()
    }
}
