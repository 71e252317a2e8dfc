/*
 * Wraps the nearby itineraries; @JvmField exposes the list to Java as a plain field.
 */
package com.melrefen.airlines.api.model.flight

import kotlin.jvm.JvmField

class NearAirItineraryResult(
    @JvmField
    val nearAirItineraries: List<NearAirItinerary>? = null
)
