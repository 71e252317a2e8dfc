/*
 * Requests the options for one passenger over origin-destination pairs reused from
 * GoFlightRequest.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.flight.GoFlightRequest

/**
 * serviceTypeList defaults to the single entry "ITINERARY", so callers pass it only to ask for
 * other types.
 */
data class PostWayRequest(
    @SerializedName("originDestinations")
    val orgDsts: List<GoFlightRequest.OrgDst>,
    @SerializedName("passenger")
    val passenger: String,
    @SerializedName("serviceTypeList")
    val serviceTypeList: List<String> = listOf("ITINERARY"),
)
