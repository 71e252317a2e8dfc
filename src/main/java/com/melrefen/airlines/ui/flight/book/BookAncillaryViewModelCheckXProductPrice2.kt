package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.domain.book.CheckXProductPriceCase
import kotlinx.coroutines.flow.update

private class BookAncillaryViewModelCheckXProductPrice2(private val model:BookAncillaryViewModel,private val list:List<String>) {
    suspend operator fun invoke() {
        // Shows loading before the price check and the booking that follows.
        model._navigationState.update { BookNavigationAction.BookLoading }
        model.checkPriceCase(
            CheckXProductPriceCase.Params(
                CheckXProductPriceRequest(
                    itineraryParts = list,
                    shoppingKey = model.ticketProcessInfo.shoppingKey,
                    tripType = "OW",
                    special6X = model.specialZone2
                )
            )
        ).collect { result ->
            // Booking starts only when the check returns every asked offer; a failed check or an
            // offer no longer sold at its price clears the loading and books nothing.
            if (result?.itineraryPriceDetails?.map { it.offerItemId }?.containsAll(list) == true) {
                model.bookFlight()
            } else {
                model._navigationState.update { null }
            }
        }
    }
}
