package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2

import com.melrefen.airlines.repo.response.optimize.FlightSeg

/**
 * One sub-trip of an itinerary (AirItinerary.flightSubSegs): the segment that starts it (type
 * "org", or an "lc" segment whose lcType is "org") and the segments that follow it.
 */
class FlightSubSegWrapper(
    val flightSegs: MutableList<FlightSeg> = mutableListOf()
)
