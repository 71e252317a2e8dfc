/*
 * Gson model grouping the domestic and international airport sections, each of which may be
 * absent.
 */
package com.melrefen.airlines.repo.airport.model

import com.google.gson.annotations.SerializedName

data class ShowObj(
    @SerializedName("domestic")
    val domestic: AreaAirportResponse? = null,

    @SerializedName("international")
    val international: AreaAirportResponse? = null
)
