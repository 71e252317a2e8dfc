/*
 * Describes a trip to check: its origin and destination codes, its first departure and its flight
 * segments.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * firstDepartureDateTime stays a plain string rather than a parsed date, and the airport codes are
 * plain strings too.
 */
data class CheckTrip(
    @SerializedName("orgCode")
    val orgCode: String, // PEK
    @SerializedName("dstCode")
    val dstCode: String, // PEK
    @SerializedName("firstDepartureDateTime")
    val firstDepartureDateTime: String, //2019-09-09
    @SerializedName("flightSegments")
    val flightSegments: List<FlightSegment>
)
