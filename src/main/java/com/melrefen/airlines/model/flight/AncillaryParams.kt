/*
 * Mutable Gson-serializable holder that gathers the inputs for an ancillary product step. It holds
 * the chosen products, the ancillary request and its result, and flight data. It also holds a
 * booking request and several string keys. Every property has a public setter, so callers fill
 * only what they have.
 */
package com.melrefen.airlines.model.flight

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult
import com.melrefen.airlines.api.eye.model.flight.ProductCode
import com.melrefen.airlines.data.model.flight.AncillaryFlightData

class AncillaryParams {
    /**
     * Starts as an empty list, while every other property starts null.
     */
    @SerializedName("products")
    var products: List<Product> = listOf()

    @SerializedName("ancillary")
    var ancillary: GetAncillaryResult? = null

    @SerializedName("ancillarySearchParams")
    var ancillarySearchParams: GetAncillaryRequest? = null

    @SerializedName("flightData")
    var flightData: List<AncillaryFlightData>? = null

    @SerializedName("productTypeCode")
    var productTypeCode: String? = null

    @SerializedName("shoppingKey")
    var shoppingKey: String? = null

    @SerializedName("queryProductCodes")
    var queryProductCodes: List<ProductCode>? = null

    @SerializedName("flightBook")
    var flightBook: BookFlightRequest? = null

    @SerializedName("specialZone")
    var specialZone: String? = null

    @SerializedName("xcxID")
    var xcxID: String? = null
}
