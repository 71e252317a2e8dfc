/*
 * Describes a round-trip price query by origin, destination and cabin, with optional dates and
 * scene, and exposes its city flags through FlightRequest.
 */
package com.melrefen.airlines.repo.request

import com.melrefen.airlines.api.model.flight.FlightRequest
import com.melrefen.airlines.data.model.airport.Airport

data class RtPriceRequest @JvmOverloads constructor(
    val orgCode: String,
    val dstCode: String,
    val cabin: String,
    val goDate: String? = null,
    val backDate: String? = null,
    val scene: String? = null,
    override val isOrgCity: Boolean = false,
    override val isDstCity: Boolean = false,
) : FlightRequest

/** Normalizes the origin and destination codes and records whether each one is a city code. */
fun RtPriceRequest.fixCode(): RtPriceRequest = copy(
    orgCode = Airport.extractCode(orgCode),
    isOrgCity = Airport.startsWithCitySuffix(orgCode),
    dstCode = Airport.extractCode(dstCode),
    isDstCity = Airport.startsWithCitySuffix(dstCode),
)
