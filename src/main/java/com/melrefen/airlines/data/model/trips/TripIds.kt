package com.melrefen.airlines.data.model.trips

/**
 * Names one passenger's view of one trip: the trip's id and the id of the passenger entry in it.
 */
data class TripIds(
    val tripId: Long,
    val openId: Long,
)
