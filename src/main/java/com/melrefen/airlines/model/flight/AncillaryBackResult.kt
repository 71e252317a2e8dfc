/*
 * Gson model pairing returned products with a flight booking request, both nullable.
 */
package com.melrefen.airlines.model.flight

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest

data class AncillaryBackResult(
    @SerializedName("products")
    val products: List<Product>?,
    @SerializedName("flightBook")
    val flightBook: BookFlightRequest?,

    )
