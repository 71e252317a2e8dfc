/*
 * Request body for a price-calendar query, serialized by Gson: origin, destination, cabin, date
 * and zone are optional strings.
 */
package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

/**
 * The two city flags default to false and are never null, so Gson always writes them; null strings
 * are left out under Gson's default settings.
 */
data class EyePriceCalendarRequest(
    @SerializedName("orgCode")
    val orgCode: String? = null,
    @SerializedName("dstCode")
    val dstCode: String? = null,
    @SerializedName("cabin")
    val cabin: String? = null,
    @SerializedName("goDate")
    val goDate: String? = null,
    @SerializedName("specialZone")
    val specialZone: String? = null,
    @SerializedName("isOrgCity")
    val isOrgCity: Boolean = false,
    @SerializedName("isDstCity")
    val isDstCity: Boolean = false
)
