/*
 * Gson model of the price-calendar reply: origin and destination codes, an ok flag and the list of
 * calendar entries.
 */
package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

/**
 * The list is read from the JSON key "priceCalandar", spelled as the annotation gives it; it is a
 * var so it can be replaced after parsing.
 */
data class EyePriceCalendarResponse(
    @SerializedName("orgCode")
    val orgCode: String,
    @SerializedName("dstCode")
    val dstCode: String,
    @SerializedName("ok")
    val ok: Boolean,
    @SerializedName("priceCalandar")
    var priceCalandar: List<EyePriceCalendarInfo>? = null
)
