/*
 * Price-check request body: itinerary price ids are required, while type, benefit products, price
 * keys, price source and special zone default to null.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * flightPriceIds is sent under the key "itineraryPriceIdList".
 */
data class PriceCheckRequest(
    @SerializedName("itineraryPriceIdList")
    val flightPriceIds: List<String>,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("benefitProducts")
    val benefitProducts: List<BenefitProduct>? = null,
    @SerializedName("priceKeys")
    val priceKeys: List<String>? = null,
    @SerializedName("priceSource")
    val priceSource: String? = null,
    @SerializedName("specialZone")
    val specialZone: String? = null,
)
