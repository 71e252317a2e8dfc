/*
 * Request body that identifies a flight segment by ticket number, origin and destination codes,
 * date and flight number; every field is mutable and defaults to null.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class FlightAlongPsrRequest(
        @SerializedName("ticketNo")
        var ticketNo: String? = null,
        @SerializedName("orgCode")
        var orgCode: String? = null,
        @SerializedName("dstCode")
        var dstCode: String? = null,
        @SerializedName("flightDate")
        var flightDate: String? = null,
        @SerializedName("flightNo")
        var flightNo: String? = null
)
