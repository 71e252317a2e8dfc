/*
 * Groups the flight segments of one origin-destination option, read from "flightSegments".
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class OriginDestinationOption {
    /**
     * Typed with the flight package's FlightSegment, not this package's class of the same name.
     */
    @SerializedName("flightSegments")
    var flightSegments: List<com.melrefen.airlines.api.eye.model.flight.FlightSegment>? = null
}
