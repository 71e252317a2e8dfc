/*
 * Multi-trip request where cabins and segments are required, passenger counts default to zero, and
 * tripType defaults to 3.
 */
package com.melrefen.airlines.api.model.flight

data class MultiTripRequest(
    val cabins: List<String>,
    val segs: List<MultiTripSeg>,
    val adultCount: Int=0,
    val childCount: Int=0,
    val infantCount: Int=0,
    val tripType: Int=3
)
