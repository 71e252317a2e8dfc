/*
 * Flight statistics held as nullable strings; each SerializedName equals its property name, so
 * renaming a property keeps its JSON key.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

data class UserFlightApiInfo(
    @SerializedName("fltRankRate")
    val fltRankRate: String?,
    @SerializedName("fltDistance")
    val fltDistance: String?,
    @SerializedName("fltTime")
    val fltTime: String?,
    @SerializedName("fltCount")
    val fltCount: String?
)
