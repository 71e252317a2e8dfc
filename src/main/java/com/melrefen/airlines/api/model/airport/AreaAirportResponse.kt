/*
 * Splits one region's airports into a hot list and a general list of code entries.
 */
package com.melrefen.airlines.api.model.airport

import com.google.gson.annotations.SerializedName

class AreaAirportResponse
{
    @SerializedName("hotList")
    var hotList: List<AirportCodeResponse>? = null
    @SerializedName("airportList")
    var airportList: List<AirportCodeResponse>? = null
}
