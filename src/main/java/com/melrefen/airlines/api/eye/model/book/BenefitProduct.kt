/*
 * Benefit product in a booking, with id and code mapped to longer JSON keys.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

data class BenefitProduct(
    @SerializedName("index") val index: Int,
    @SerializedName("benfitProductServiceId") val id: String,
    @SerializedName("benfitProductCode") val code:String
)
