package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

/**
 * specialZone defaults to null so callers may leave it out.
 */
data class CheckXProductPriceRequest(
    val pricePointKeys: List<String>? = null,
    val shoppingKey: String?,
    val type: String? = null,
    @SerializedName("specialZone") val specialZone: String? = null,
    /** The x-product offers (offerItemID) whose price is checked, the trip type and the special zone. */
    val itineraryParts: List<String>? = null,
    val tripType: String? = null,
    val special6X: String? = null,
)
