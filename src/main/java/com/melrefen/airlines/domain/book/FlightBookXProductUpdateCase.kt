/*
 * Builds the booking's priced extra products from one CMS entry and an extra-product query result,
 * and writes the chosen item onto a passenger of the booking request. Each matching product
 * itinerary yields its cheapest price entry, a quantity capped by inventory, a Product for display
 * and an XProducts entry for the request. The request is changed in place and returned inside the
 * AncillaryBackResult along with the product list.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.BookPassenger
import com.melrefen.airlines.api.eye.model.book.XProducts
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import com.melrefen.airlines.model.flight.Ancillary
import com.melrefen.airlines.model.flight.AncillaryBackResult
import com.melrefen.airlines.model.flight.Product
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject

class FlightBookXProductUpdateCase @Inject constructor(
    private val detailCase: BookGetXProductDetailCase,
) {
    data class Params(
        val bookFlightRequest: BookFlightRequest?,
        val cmsInfo: CmsInfo,
        val getXProductResult: GetXProductResult?,
    )


    /**
     * Returns null only when there is no booking request; otherwise the result carries that same
     * request object, possibly with updated passenger extra products.
     */
    fun createAncillaryBackResult(params: Params): AncillaryBackResult? {
        val bookFlightRequest = params.bookFlightRequest ?: return null
        val products = mutableListOf<Product>()

        /**
         * With no query result, nothing is priced and the request goes back untouched.
         */
        val xProductResult = params.getXProductResult ?: return AncillaryBackResult(
            products,
            bookFlightRequest
        )
        val info = params.cmsInfo
        xProductResult.productItinerary?.forEach {
            val productTypeCode = it.queryProductCode?.productTypeCode

            // An itinerary is used only when its product type code equals the CMS entry's type and
            // that entry's subtype is "xProducts".
            if (info.type != productTypeCode || info.subType != "xProducts") {
                return@forEach
            }

            // Cheapest price entry; throws on an empty price list
            val prices =
                it.itineraryPrices?.minBy { it.saleAmount?.toIntOrNull() ?: Int.MAX_VALUE }

            val offerItemId = prices?.offerItemId
            val offerItemCode = prices?.offerItemCode
            var count = info.detail2

            // A missing offer id, offer code, quantity or type code, or a CMS entry not marked as
            // editable, skips the itinerary and leaves the request unchanged.
            if (prices == null
                || offerItemId.isNullOrBlank()
                || offerItemCode.isNullOrBlank()
                || count.isNullOrBlank()
                || productTypeCode.isNullOrBlank()
                || info.isEdit.not()
            ) {
                return@forEach
            }

            // Requested quantity never exceeds the available inventory
            try {
                // A null inventory compares against Int.MAX_VALUE, so the cap applies only to a
                // stated inventory: quantity "5" with inventory "3" becomes "3". A non-numeric
                // quantity or inventory throws and is caught, and the configured quantity is kept.
                if (count.toInt() > (prices.inventory?.toInt() ?: Int.MAX_VALUE)) {
                    count = prices.inventory!!
                }
            } catch (e: Exception) {
            }

            if (count == null) count = "0"

            val products4Request = XProducts(
                offerItemID = offerItemId,
                num = count,
                productTypeCode = productTypeCode
            )

            try {
                val price = prices.saleAmount ?: "0"
                // Totals are unit amount times quantity: sale "120" and quantity "2" give "240". A
                // non-integer amount or a null CMS name throws here, and then no Product is added,
                // but the passenger update below still runs.
                val totalPrice = (price.toInt() * count.toInt()).toString()
                val originPrice = prices.originalAmount ?: "0"
                val originTotalPrice = (originPrice.toInt() * count.toInt()).toString()

                products.add(
                    Product(
                        type = productTypeCode,
                        name = info.name!!,
                        count = count,
                        totalPrice = totalPrice,
                        items = emptyList(),
                        originalTotalPrice = originTotalPrice,
                        ancillary = Ancillary(
                            offerItemCode = offerItemCode,
                            totalAmount = totalPrice,
                            saleAmount = price,
                            originalAmount = originPrice,
                            quantity = count,
                            productTypeCode = productTypeCode,
                            agreementChecked = "",
                            offerItemID = offerItemId,
                            productName = prices.name ?: ""
                        )
                    )
                )

            } catch (e: Exception) {
            }

            // The product is attached to the first adult, else child, else infant passenger
            val passengers = bookFlightRequest.passengers
            val passenger =
                passengers?.find { passengers -> passengers.type == "ADT" }
                    ?: passengers?.find { passengers -> passengers.type == "CHD" }
                    ?: passengers?.find { passengers -> passengers.type == "INF" }

            if (passenger != null) {
                val xProducts = passenger.xProducts
                if (xProducts != null) {
                    // Earlier entries of this product type are removed first, so a zero or
                    // non-numeric quantity clears the selection and a positive one replaces it.
                    val newXProducts = xProducts
                        .filter { xProduct -> xProduct.productTypeCode != productTypeCode }
                        .toMutableList()

                    if ((count.toIntOrNull() ?: 0) > 0) {
                        newXProducts.add(products4Request)
                    }


                    passenger.xProducts = newXProducts
                } else {
                    // Without an existing list, a list is created only for a positive quantity.
                    if ((count.toIntOrNull() ?: 0) > 0) {
                        passenger.xProducts = mutableListOf(products4Request)
                    }
                }
            }
        }
        return AncillaryBackResult(products, bookFlightRequest)
    }
}
