/*
 * Request body for a booking check: trips and the first departure code and time are required,
 * while price keys and the check strings are optional.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

data class BookCheckRequest(
    @SerializedName("trips") val trips: List<CheckTrip>,
    @SerializedName("firstDepartureCode") val firstDepartureCode: String,
    @SerializedName("firstDepartureDateTime") val firstDepartureDateTime: String,
    @SerializedName("priceKeys") val priceKeys: List<String>? = null,
    @SerializedName("checkPendingPaymentOrders") val checkPendingPaymentOrders: String? = null,
    @SerializedName("checkCancelOrders") val checkCancelOrders: String? = null,
    @SerializedName("checkCityPolicy") val checkCityPolicy: String? = null,
    @SerializedName("checkBaggagePolicy") val checkBaggagePolicy: String? = null,
    @SerializedName("checkCrossSellTip") val checkCrossSellTip: String? = null,
    @SerializedName("checkTravelTips") val checkTravelTips: String? = null
)
