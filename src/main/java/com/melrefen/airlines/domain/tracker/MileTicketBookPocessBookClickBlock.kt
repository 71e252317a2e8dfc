/*
 * Builds the tracker map for a mile-ticket booking click from a TicketProcessInfo, asking the
 * TrackerManager for the route ends and the joined outbound and return arrays. Dates, flight
 * numbers, cabin codes and points are read only from the outbound leg, the trip type label comes
 * from the round-trip check, and the book type is always point. Each invoke reads the info again,
 * so the map reflects its state at call time.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo

internal class MileTicketBookPocessBookClickBlock(
    private val ticketProcessInfo: TicketProcessInfo,
    private val manager: TrackerManager,
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        val allSegments = ticketProcessInfo.goFlightMsgInfo.airItinerary.flightSegs
        val dateBuilder = StringBuilder()
        val fltNoBuilder = StringBuilder()
        // Each segment adds the date and flight number of its first node, with "|" between
        // segments, so two segments give "d1|d2"; a segment with no nodes appends the text "null".
        allSegments.forEach { seg ->
            if (dateBuilder.isNotEmpty()) {
                dateBuilder.append("|")
            }
            if (fltNoBuilder.isNotEmpty()) {
                fltNoBuilder.append("|")
            }
            dateBuilder.append(seg.flightNodes.firstOrNull()?.place?.date)
            fltNoBuilder.append(seg.flightNodes.firstOrNull()?.plane?.fltNo)
        }
        return buildMap {
            // The manager is asked once for each end: origin is the first returned node's airport
            // code and destination the last, and both are null when the list is null or empty.
            put(
                "HU_APP_flight_org",
                manager.processTicketSegmentsFor(ticketProcessInfo)
                    ?.firstOrNull()?.place?.airCode,
            )
            put(
                "HU_APP_flight_dst",
                manager.processTicketSegmentsFor(ticketProcessInfo)
                    ?.lastOrNull()?.place?.airCode,
            )
            put("HU_APP_flight_date", dateBuilder.toString())
            put("HU_APP_flight_no", fltNoBuilder.toString())
            put("HU_APP_cabin_code", ticketProcessInfo.goFlightMsgInfo.cabinCodes)
            if (ticketProcessInfo.tripType.isAnyRoundTrip()) {
                put("HU_APP_trip_type", "round")
            } else {
                put("HU_APP_trip_type", "oneway")
            }
            val joinedMsg = manager.joinFlightMsgPairFor(ticketProcessInfo.goFlightMsgInfo, ticketProcessInfo.backFlightMsgInfo)
            put("HU_APP_flight_seg_array", joinedMsg.segData)
            put("HU_APP_flight_no_array", joinedMsg.noData)
            put("HU_APP_flight_date_array", joinedMsg.dateData)
            put("HU_APP_cabin_code_array", joinedMsg.codeData)
            put("HU_APP_equity_title", joinedMsg.equityTitleData)
            put("HU_APP_flight_per_adult", ticketProcessInfo.adultNum)
            put("HU_APP_flight_per_child", ticketProcessInfo.childNum)
            put("HU_APP_book_type", "point")
            // A null price counts as 0; text that is not a whole number, such as "12.5", makes
            // toInt throw.
            put("HU_APP_flight_points", (ticketProcessInfo.goFlightMsgInfo.pricePoint.price ?: "0").toInt())
            put("HU_APP_flight_points_str", ticketProcessInfo.goFlightMsgInfo.pricePoint.price)
            put("HU_APP_shopping_source", "OJ")
        }
    }
}
