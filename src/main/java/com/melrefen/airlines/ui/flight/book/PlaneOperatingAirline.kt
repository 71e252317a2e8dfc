package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.flight.FlightNode

/**
 * @return Operating airline of the plane of [this] node, or null if it has no plane.
 */
internal fun FlightNode.planeOperatingAirline() =
    plane?.operatingAirline
