/*
 * Builds the flight detail request body, serializing flightPriceIds as itineraryPriceIdList and
 * flightId as itineraryId, with specialZone optional.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

data class FlightDetailRequest(
    @SerializedName("itineraryPriceIdList") val flightPriceIds: List<String>,
    @SerializedName("itineraryId") val flightId: String,
    // 特殊标识
    @SerializedName("specialZone") val specialZone: String? = null
)
