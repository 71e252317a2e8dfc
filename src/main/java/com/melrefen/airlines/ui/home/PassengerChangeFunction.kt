/*
 * Forwards passenger count changes from the home screen to the search view model as a (Passenger)
 * -> Unit callback.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel

class PassengerChangeFunction(
    private val searchFlightViewModel: SearchFlightViewModel
) : (Passenger) -> Unit {
    override fun invoke(passenger: Passenger) {
        // The counts are passed in adult, child, infant order.
        searchFlightViewModel.setDepartDateYmd(
            passenger.adult,
            passenger.child,
            passenger.infant,
        )

    }
}
