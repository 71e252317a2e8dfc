/*
 * Builds the DelayFlightStore cache key from a delay-flight request, carrying idCode across as
 * idNumber.
 */
@file:JvmName("DelayFlightStoreKt")

package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.api.model.trips.DelayFlightRequest

fun DelayFlightRequest.toDelayFlightKey(): DelayFlightKey {
    return DelayFlightKey(
        flightNo = flightNo,
        flightDate = flightDate,
        idNumber = idCode,
        ticketNo = ticketNo,
    )
}
