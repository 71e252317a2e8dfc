/*
 * Gson model for one region's airports: a required full list and an optional hot list.
 */
package com.melrefen.airlines.repo.airport.model

import com.google.gson.annotations.SerializedName

data class AreaAirportResponse(
    @SerializedName("airportList")
    val airportList: List<AirportCodeResponse>,

    @SerializedName("hotList")
    val hotList: List<AirportCodeResponse>? = null
)
