/*
 * A price calendar query between two codes for a cabin; goDate and specialZone are optional.
 */
package com.melrefen.airlines.api.model.flight

data class PriceCalendarRequest(
    val orgCode: String,
    val dstCode: String,
    val cabin: String,
    val goDate: String? = null,
    val specialZone: String? = null,
    override val isOrgCity: Boolean = false,
    override val isDstCity: Boolean = false
) : FlightRequest
