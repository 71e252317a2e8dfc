/*
 * Holds one flight segment as nullable strings, dates and times included; each field defaults to
 * null, so any can be left out.
 */
package com.melrefen.airlines.api.model.trips

import androidx.annotation.Keep

@Keep
data class ApiCtFlight(
    val flightNo: String? = null,
    val dstAirport: String? = null,
    val orgAirport: String? = null,
    val ticketNo: String? = null,
    val orgTime: String? = null,
    val dstTime: String? = null,
    val orgDate: String? = null,
    val dstDate: String? = null,
    val cabinCode: String? = null,
    val cabinName: String? = null,
    val dstName: String? = null,
    val orgName: String? = null,
)
