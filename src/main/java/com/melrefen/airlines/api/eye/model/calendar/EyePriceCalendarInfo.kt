/*
 * Gson model of one entry in a price calendar: the flight, price, cabin, departure time, airline
 * and day, all as strings, plus a list of tagged prices.
 */
package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

/**
 * As a plain class it gets no generated equals, hashCode or copy; low is the only var, so callers
 * can set it after parsing.
 */
class EyePriceCalendarInfo(
    @SerializedName("flightNo")
    val flightNo: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("cabin")
    val cabin: String? = null,
    @SerializedName("deptTime")
    val deptTime: String? = null,
    @SerializedName("airline")
    val airline: String? = null,
    @SerializedName("day")
    val day: String? = null,
    @SerializedName("low")
    var low: String? = null,
    @SerializedName("tagPrices")
    val tagPrices : List<EyeTagPrice>? = null
)
