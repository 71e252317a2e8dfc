/*
 * Trip lookup request; Gson writes depDate under the JSON key deptDate.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

/**
 * searchType is "2" unless the constructor call passes another value.
 */
data class TripRequest(
    val ticketNo: String,
    val flightNo: String,
    @SerializedName("deptDate")
    val depDate: String,
    val orgCode: String,
    val dstCode: String,
    val searchType: String ="2"
)
