/*
 * Converts an itinerary's flight segments into FlightSegmentBasic records, either one per segment
 * or one spanning the whole trip. A local helper builds each record from a start node and an end
 * node. It takes the origin, date and flight from the start node and the destination from the end
 * node.
 */
package com.melrefen.airlines.model.flight

import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic

fun AirItinerary.toFlightSegmentBasicList(
    refNo: String? = null,
    singleSegment: Boolean = false
): List<FlightSegmentBasic> {
    fun fromNode(start: FlightNode, end: FlightNode): FlightSegmentBasic {
        return FlightSegmentBasic(
            orgCode = start.place.airCode,
            dstCode = end.place.airCode,
            depLocalDate = start.place.date?.let {
                HnaDateTimeFormatter.parseLocalDate(it, HnaDateTimeFormatter.isoDateFormat)
            }!!,
            flightNo = start.plane?.fltNo ?: "",
            airline = start.plane?.airline ?: "",
            stopType = stopType ?: "NONSTOP",
            owner = refNo
        )
    }
    // Spans the first segment's first node to the last segment's last node, so the flight number
    // comes from the first leg only; an empty segment list throws.
    return if (singleSegment) {
        val startNode = flightSegs.first().flightNodes.first()
        val endNode = flightSegs.last().flightNodes.last()
        listOf(fromNode(startNode, endNode))
    } else {
        flightSegs.map { it ->
            fromNode(
                it.flightNodes.first(),
                it.flightNodes.last(),
            )
        }
    }
}
