/*
 * Flattens a ticket's outbound and return itineraries into one mutable list of segment rows,
 * outbound first.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.model.flight.toFlightSegmentBasicList

/**
 * A null leg is skipped, so a one-way ticket yields only outbound rows and a ticket with neither
 * yields an empty list.
 */
fun TicketProcessInfo.buildFlightSegments(withTop: Boolean = false): MutableList<Any> {
    return mutableListOf<Any>().apply {
        goFlightMsgInfo?.let {
            addAll(it.toSegmentList(withTop))
        }
        backFlightMsgInfo?.let {
            addAll(it.toSegmentList(withTop))
        }
    }
}

fun BookFlightMsgInfo.toSegmentList(withTop: Boolean): List<Any> {
    return this.airItinerary.toFlightSegmentBasicList(null, withTop)
}
