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
        ).collect {
            // Booking starts for every emitted result, whatever the price check returned.
            model.bookFlight()
        }
    }
}
