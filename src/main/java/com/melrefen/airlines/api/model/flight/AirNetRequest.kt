/*
 * Request body for one local date and a list of flight numbers; the list is sent under the JSON
 * key flightNo.
 */
package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

data class AirNetRequest(
    @SerializedName("datoplocal")
    var datoplocal: String,
    @SerializedName("flightNo")
    var flightNoList: List<String>
)
