/*
 * Collects the view model's special-ticket flow and passes each FloorSale to the fragment. The
 * call suspends until the flow completes, so it needs its own coroutine.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.ui.home.floor.FloorSale

internal class SpecialTicketCollector(private val fragment: TripsFragment) {
    suspend fun collectSpecialTicket() {
        fragment.tripsViewModel.specialTicketFlow.collect { handleSpecialTicket(it) }
    }

    private suspend fun handleSpecialTicket(it: FloorSale) {
        fragment.updateSpecialTicket(it)
    }
}
