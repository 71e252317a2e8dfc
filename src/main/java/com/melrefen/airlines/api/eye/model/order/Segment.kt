/*
 * Holds one flight segment read from JSON: origin and destination codes, arrival and departure,
 * and flight number, each null when absent.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

class Segment {
    @SerializedName("dstCode")
    var dstCode: String? = null

    @SerializedName("orgCode")
    var orgCode: String? = null

    @SerializedName("arrival")
    var arrival: String? = null

    @SerializedName("departure")
    var departure: String? = null

    @SerializedName("flightNumber")
    var flightNumber: String? = null
}
