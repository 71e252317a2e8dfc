/*
 * Request payload for a flight segment; idNo is sent as "ticketNo", and flightDate alone may be
 * null.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

data class TripMealPointRequest constructor(
    @SerializedName("ticketNo")
    val idNo: String,
    val flightNo: String,
    val flightDate: String?,
    val orgCode: String,
    val dstCode: String,
)
