/*
 * Holds the full airport records; the list is null when absent.
 */
package com.melrefen.airlines.api.model.airport

import com.google.gson.annotations.SerializedName

class SortObj
{
    @SerializedName("airportList")
    var airportList: List<AirportResponse>? = null
}
