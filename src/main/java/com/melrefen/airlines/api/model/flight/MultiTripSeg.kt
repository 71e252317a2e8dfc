/*
 * One multi-trip search leg: origin, destination and departure date, plus city flags.
 */
package com.melrefen.airlines.api.model.flight

data class MultiTripSeg(
    val orgCode: String,
    val dstCode: String,
    val depDate: String,
    override val isOrgCity: Boolean = false,
    override val isDstCity: Boolean = false
) : FlightRequest
