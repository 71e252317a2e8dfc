/*
 * Gson model for an airport list result: a required hash string plus optional city first letters,
 * ShowObj and SortObj.
 */
package com.melrefen.airlines.repo.airport.model

import com.google.gson.annotations.SerializedName

data class AirportResult(
    @SerializedName("hash")
    val hash: String,
    @SerializedName("firstCityLetter")
    val firstCityLetter: List<String>? = null,
    @SerializedName("showObj")
    val showObj: ShowObj? = null,
    @SerializedName("sortObj")
    val sortObj: SortObj? = null
)
