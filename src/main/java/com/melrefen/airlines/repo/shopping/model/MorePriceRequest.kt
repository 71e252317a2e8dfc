/*
 * Request body whose three string fields Gson serializes under JSON names matching the property
 * names.
 */
package com.melrefen.airlines.repo.shopping.model

import com.google.gson.annotations.SerializedName

data class MorePriceRequest(
    @SerializedName("tripType")
    val tripType: String,
    @SerializedName("shoppingKey")
    val shoppingKey: String,
    @SerializedName("pricePointKey")
    val pricePointKey: String,
)
