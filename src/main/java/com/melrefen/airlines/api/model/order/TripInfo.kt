/*
 * Gson model of an order's trips: outbound, return (JSON key rtTrip) and a multi-trip list, each
 * optional.
 */
package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName

class TripInfo(
    @SerializedName("goTrip")
    val goTrip: Trip? = null,
    @SerializedName("rtTrip")
    val backTrip: Trip? = null,
    @SerializedName("mulTrips")
    val multiTrips: List<Trip>? = null
)
