package com.melrefen.airlines.data.repo.trips

/**
 * Cache key of a delay-flight query in [DelayFlightStore]: requests with the same four fields share one entry.
 */
data class DelayFlightKey(
    val flightNo: String,
    val flightDate: String,
    val idNumber: String,
    val ticketNo: String,
)
