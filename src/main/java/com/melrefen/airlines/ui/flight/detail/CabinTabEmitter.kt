package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.LiveDataScope
import com.melrefen.airlines.ui.flight.result.FlightItem

/** Builds the cabin tab for [item], preselecting the cabin class of the current booking if any. */
internal suspend fun DefaultFlightDetailViewModelDelegate.emitCabinTab(
    scope: LiveDataScope<CabinTab>,
    item: FlightItem,
) {
    val ctc = cabinTabCase
    val info = flightDataManager.getBookTicketInfoState()
    val cabinClass = info?.ticketInfo?.cabinClass
    val tab = ctc.buildCabinTab(item, cabinClass)
    // cabinClass is null when there is no booking state or no ticket info; it is passed on
    // unchanged.
    scope.emit(tab)
}
