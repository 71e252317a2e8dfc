/*
 * Request body naming a chosen itinerary price by lfsId, itineraryPriceId and priceKey; only
 * specialZone is optional and defaults to null.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

data class BackFlightRequest(
    @SerializedName("lfsId")
    val lfsId: String,

    @SerializedName("itineraryPriceId")
    val itineraryPriceId: String,

    @SerializedName("priceKey")
    val priceKey: String,

    @SerializedName("specialZone")
    val specialZone: String? = null
)
