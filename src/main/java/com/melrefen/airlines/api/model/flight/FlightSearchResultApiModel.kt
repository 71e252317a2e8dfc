/*
 * Gson search-result model with a required shopping key, boolean flags defaulting to false, two
 * nullable itinerary lists and optional configs.
 */
package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

/**
 * The SerializedName values match the property names, so renaming a property keeps its JSON key;
 * JvmField exposes recommend to Java as a plain field.
 */
class FlightSearchResultApiModel(
    @JvmField val recommend: Boolean = false,
    val message: String? = null,
    val shoppingKey: String,
    val isInternal: Boolean = false,
    val isAmerica: Boolean = false,
    @SerializedName("airItineraries")
    val airItineraries: List<AirItinerary>? = null,
    @SerializedName("goAirItineraries")
    val goAirItineraries: List<AirItinerary>? = null,
    val memberDayConfig: MemberDayConfig? = null,
    val zjConfig: ZjConfig? = null,
    val vipRefundTip: String? = null
)
