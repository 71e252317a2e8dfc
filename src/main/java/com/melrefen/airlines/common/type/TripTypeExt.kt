package com.melrefen.airlines.common.type

/** A multi-city search. */
val TripType.isMultiTrip: Boolean
    get() = this == TripType.MULTI_TRIP

/** A round trip, or either of its two legs (as TripTypeUtils.isRoundTrip(TripType)). */
val TripType.isRoundTrip: Boolean
    get() = this == TripType.ROUND_TRIP || this == TripType.ROUND_TRIP_GO || this == TripType.ROUND_TRIP_BACK
