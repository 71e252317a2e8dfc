/*
 * Holds a booking reply parsed by Gson, with JSON reservationCode filling orderNo beside
 * orderChannel.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

data class BookFlightResult(
    @SerializedName("reservationCode") val orderNo: String,
    @SerializedName("orderChannel") val orderChannel: String?,
)
