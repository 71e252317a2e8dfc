/*
 * Gson model wrapping the full list of airport responses.
 */
package com.melrefen.airlines.repo.airport.model

import com.google.gson.annotations.SerializedName

data class SortObj(
    @SerializedName("airportList")
    val airportList: List<AirportResponse>
)
