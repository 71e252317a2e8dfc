/*
 * Separates the display lists into domestic and international groups; either group may be null
 * when absent.
 */
package com.melrefen.airlines.api.model.airport

import com.google.gson.annotations.SerializedName

class ShowObj
{
    @SerializedName("domestic")
    var domestic: AreaAirportResponse? = null
    @SerializedName("international")
    var international: AreaAirportResponse? = null
}
