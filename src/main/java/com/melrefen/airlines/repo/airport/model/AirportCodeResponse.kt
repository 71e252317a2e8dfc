/*
 * Gson model for a response that carries one airport code string.
 */
package com.melrefen.airlines.repo.airport.model

import com.google.gson.annotations.SerializedName

data class AirportCodeResponse(
    @SerializedName("code")
    val code: String
)
