/*
 * Like TripRequest, but serialized with the key depDate and without searchType.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

data class TripRequest2(
    val ticketNo: String,
    val flightNo: String,
    @SerializedName("depDate")
    val depDate: String,
    val orgCode: String,
    val dstCode: String,
)
