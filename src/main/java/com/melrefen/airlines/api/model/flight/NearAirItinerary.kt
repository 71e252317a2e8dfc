/*
 * Every field is nullable and defaults to null, so any of them may be absent.
 */
package com.melrefen.airlines.api.model.flight

data class NearAirItinerary(
    val lowestPrice: String? = null,
    val stopType: String? = null,
    val orgCode: String? = null,
    val orgName: String? = null,
    val dstCode: String? = null,
    val dstName: String? = null
)
