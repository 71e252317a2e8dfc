/*
 * Request body naming a shopping response; specialZone may be omitted and defaults to null.
 */
package com.melrefen.airlines.api.eye.model.activity

import com.google.gson.annotations.SerializedName

data class FlightActivityRequest(
    @SerializedName("shoppingResponseId") val shoppingResponseId: String,
    @SerializedName("specialZone") val specialZone: String? = null
)
