/*
 * Carries one flight leg as Gson-mapped fields, each JSON key equal to its property name.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * Origin, destination, flight number and cabin are required; cutoff time, marketing and operating
 * airline codes and baggage default to null.
 */
data class FlightSegment(
    // 起飞地→ 目的地
    @SerializedName("orgCode")
    val orgCode: String,
    @SerializedName("dstCode")
    val dstCode: String,
    @SerializedName("flightNo")
    val flightNo: String,
    // 舱位等级
    @SerializedName("cabinCode")
    val cabinCode: String,
    // 机票取票最后时限
    @SerializedName("cutoffTime")
    val cutoffTime: String? = null,
    @SerializedName("marketingAirlineCode")
    val marketingAirlineCode: String? = null,
    @SerializedName("operatingAirlineCode")
    val operatingAirlineCode: String? = null,
    @SerializedName("checkedBaggage")
    val checkedBaggage: String? = null,
)
