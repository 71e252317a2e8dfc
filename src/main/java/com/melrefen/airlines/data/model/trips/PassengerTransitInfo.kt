package com.melrefen.airlines.data.model.trips

/** A passenger's transfer (transit) details on a trip: the passenger's ID card and each transfer. */
data class PassengerTransitInfo(
    val idCard: String?,
    val transitInfos: List<TripTransitInfo>,
)
