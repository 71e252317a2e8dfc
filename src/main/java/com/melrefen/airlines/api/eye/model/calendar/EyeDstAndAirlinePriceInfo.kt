/*
 * Gson model of one destination entry: its code, names, image URL and code type, paired with a
 * nested fare record.
 */
package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

/**
 * Gson fills airlinePriceInfo from the nested "airlinePriceInfo" JSON object using
 * EyeAirlinePriceInfo's own mappings; it is null when that object is absent.
 */
data class EyeDstAndAirlinePriceInfo(
    @SerializedName("dst")
    val dst: String? = null,
    @SerializedName("dstName")
    val dstName: String? = null,
    @SerializedName("dstDisplayName")
    val dstDisplayName: String? = null,
    @SerializedName("cityImageUrl")
    val cityImageUrl: String? = null,
    @SerializedName("airlinePriceInfo")
    val airlinePriceInfo: EyeAirlinePriceInfo? = null,
    @SerializedName("dstCodeType")
    val dstCodeType: String? = null
)
