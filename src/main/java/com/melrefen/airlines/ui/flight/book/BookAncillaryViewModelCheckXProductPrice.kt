/*
 * Confirms the price of a CmsInfo item's cheapest x-product offer before the view model stores it.
 * The first call marks the item with promt "initialize" and runs the check, while later calls only
 * store the item. The check result sets isEdit and detail2, and loading is hidden on success or on
 * exception.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.eye.model.flight.CheckXProductPriceRequest
import com.melrefen.airlines.domain.book.CheckXProductPriceCase
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * Check x-product price.
 * @param item CmsInfo
 */
internal class BookAncillaryViewModelCheckXProductPrice(private val item:CmsInfo,private val model:BookAncillaryViewModel) {
    suspend operator fun invoke() {
        // An item that is already marked skips the check and is stored as it stands.
        if (item.promt == "initialize") {
            model.updateFlightBookXProduct(item)
        } else {
            item.promt = "initialize"
            // Picks the offer with the lowest saleAmount, and a missing or non-numeric amount
            // counts as Int.MAX_VALUE, so amounts 300, null and 120 choose 120; a subType other
            // than "xProducts" matches no product.
            val itineraryPart = model.xProductResult
                ?.productItinerary
                ?.firstOrNull { it.queryProductCode?.productTypeCode == item.type && item.subType == "xProducts" }
                ?.itineraryPrices
                ?.minBy { it.saleAmount?.toIntOrNull() ?: Int.MAX_VALUE }
                ?.offerItemId
            // When no offer is found, the item is not stored and no loading state is shown.
            itineraryPart?.also { offerId ->
                model.ancillaryState.value =
                    BookAncillaryState.CheckPriceLoadingState
                try {
                    model.checkPriceCase(
                        CheckXProductPriceCase.Params(
                            CheckXProductPriceRequest(
                                itineraryParts = listOf(offerId),
                                shoppingKey = model.ticketProcessInfo.shoppingKey,
                                tripType = "OW",
                                special6X = model.specialZone2
                            )
                        )
                    ).collect {
                        item.isEdit =
                            it?.itineraryPriceDetails?.any { pr -> pr.offerItemId == offerId } == true
                        if (item.isEdit.not()) {
                            // An offer that is missing from the check result gets detail2 "0".
                            item.detail2 = "0"
                        }
                        model.updateFlightBookXProduct(item)
                        model.ancillaryState.value =
                            BookAncillaryState.HideLoadingState
                    }
                } catch (e: Exception) {
                    model.ancillaryState.value =
                        BookAncillaryState.HideLoadingState
                }
            }
        }
    }

}
