package com.melrefen.airlines.data.model

/**
 * 判断是否为单程或去程往返行程
 */
fun TripType.isOneWayOrRoundTripGo() = isOneWay() || isRoundTripGo()

fun TripType.isMultiTrip() = this == TripType.MULTI_TRIP

fun TripType.isOneWay() = this == TripType.ONE_WAY

/**
 * Covers the combined ROUND_TRIP as well as both of its legs.
 */
fun TripType.isAnyRoundTrip() = isRoundTripGo() || isRoundTripBack() || this == TripType.ROUND_TRIP

fun TripType.isRoundTripBack() = this == TripType.ROUND_TRIP_BACK

fun TripType.isRoundTripGo() = this == TripType.ROUND_TRIP_GO

/**
 * Only ROUND_TRIP is split. legIndex 0 gives GO, and any other index, including negative ones,
 * gives BACK. Other types come back unchanged.
 */
fun TripType.resolveRoundTripLeg(legIndex: Int): TripType = when (this) {
    TripType.ROUND_TRIP -> if (legIndex == 0) {
        TripType.ROUND_TRIP_GO
    } else {
        TripType.ROUND_TRIP_BACK
    }

    else -> this
}

/** The first (or only) leg: one-way or the outbound leg of a round trip. */
fun TripType.isGoTrip() = isOneWay() || isRoundTripGo()

/** The return leg of a round trip. */
fun TripType.isBackTrip() = isRoundTripBack()

/** The combined round trip, both legs booked together. */
fun TripType.isFullTrip() = this == TripType.ROUND_TRIP
