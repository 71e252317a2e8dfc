package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

/**
 * specialZone defaults to null so callers may leave it out.
 */
data class CheckXProductPriceRequest(
    val pricePointKeys: List<String>?,
    val shoppingKey: String?,
    val type: String?,
    @SerializedName("specialZone") val specialZone: String? = null
)
