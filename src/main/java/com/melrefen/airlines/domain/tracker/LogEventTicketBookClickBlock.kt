/*
 * Builds the analytics parameter map logged when the ticket booking action is clicked. invoke
 * first picks one itinerary source based on the trip kind. It fills origin, destination, price,
 * cabin and trip type from that source, and asks the TrackerManager to join the flight data into
 * the array fields. It then adds flight dates and numbers, passenger counts, a fixed cash book
 * type, the shopping source and any coupon fields. Each call builds a fresh map, and the block
 * keeps no state beyond its constructor arguments.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.flight.RouteItem
import com.melrefen.airlines.tracker.bean.FlightJoinData
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo

/**
 * Implements a no-argument function type, so callers can invoke it whenever the parameters are
 * needed. A null couponInfoList means no coupon keys are written.
 */
internal class LogEventTicketBookClickBlock(
    private val isOneWay: Boolean,
    private val ticketProcessInfo: TicketProcessInfo,
    private val manager: TrackerManager,
    private val couponInfoList: List<CouponInfo>?
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        // Both vals are assigned exactly once in either branch. routes drives the pipe-joined date
        // and flight number strings, and data supplies the array and equity fields.
        val routes: List<RouteItem>?
        val data: FlightJoinData
        // One-way and round trips read the outbound flight; other trips read the first multi-way entry
        if (isOneWay || ticketProcessInfo.tripType.isAnyRoundTrip()) {
            val routeItems = manager.flightMsgRoutesFor(ticketProcessInfo.goFlightMsgInfo)
            routes = ticketProcessInfo.goFlightMsgInfo.airItineraryInfo.flightSubSegs
            // The origin comes from the route list built by the manager, while the destination
            // reads the last node of the last sub-segment directly.
            params["HU_APP_flight_org"] = routeItems?.firstOrNull()?.place?.airCode
            params["HU_APP_flight_dst"] =
                ticketProcessInfo.goFlightMsgInfo.airItineraryInfo.flightSubSegs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode
            // A missing adult price becomes 0.0f here and "0" in the string field. A price string
            // that is not numeric makes toFloat throw.
            params["HU_APP_flight_price"] =
                ticketProcessInfo.goFlightMsgInfo.pricePoint.adtPrice?.toFloat()
                    ?: ("0").toFloat()
            params["HU_APP_flight_price_str"] =
                ticketProcessInfo.goFlightMsgInfo.pricePoint.adtPrice ?: ("0")
            // Comma-separated cabins are rejoined with pipes, so "Y,B" becomes "Y|B".
            params["HU_APP_cabin_code"] =
                ticketProcessInfo.goFlightMsgInfo.cabin.replace(",", "|")
            // The label depends only on tripType, so a call with isOneWay true and a round-trip
            // type still logs "round".
            if (ticketProcessInfo.tripType.isAnyRoundTrip()) {
                params["HU_APP_trip_type"] = "round"
            } else {
                params["HU_APP_trip_type"] = "oneway"
            }
            data = manager.joinUiFlightMsgPairFor(
                ticketProcessInfo.goFlightMsgInfo,
                ticketProcessInfo.backFlightMsgInfo
            )
        } else {
            routes = ticketProcessInfo.multiFlightMsgInfos?.firstOrNull()?.airItineraryInfo?.flightSubSegs
            params["HU_APP_flight_org"] =
                ticketProcessInfo.multiFlightMsgInfos?.firstOrNull()?.airItineraryInfo?.flightNodes?.firstOrNull()?.place?.airCode
            params["HU_APP_flight_dst"] =
                ticketProcessInfo.multiFlightMsgInfos?.firstOrNull()?.airItineraryInfo?.flightNodes?.lastOrNull()?.place?.airCode
            params["HU_APP_flight_price"] =
                ticketProcessInfo.multiFlightMsgInfos?.firstOrNull()?.pricePoint?.adtPrice?.toFloat() ?: ("0").toFloat()
            params["HU_APP_flight_price_str"] =
                ticketProcessInfo.multiFlightMsgInfos?.firstOrNull()?.pricePoint?.adtPrice ?: ("0")
            // Unlike the outbound branch, the multi-way cabin is logged as it stands, with any
            // commas kept.
            params["HU_APP_cabin_code"] =
                ticketProcessInfo.multiFlightMsgInfos?.firstOrNull()?.cabin
            params["HU_APP_trip_type"] = "multiway"
            data = manager.joinFlightMsgListFor(ticketProcessInfo.multiFlightMsgInfos)
        }
        val flightDates = StringBuilder()
        val flightNo = StringBuilder()
        // Adds one value per sub-segment, joined with pipes: two segments dated A and B give
        // "A|B". A segment with no first node appends the text null. A null routes list leaves
        // both strings empty.
        routes?.forEach {
            if (flightDates.isNotEmpty()) {
                flightDates.append("|")
            }
            if (flightNo.isNotEmpty()) {
                flightNo.append("|")
            }
            flightDates.append(it.flightNodes.firstOrNull()?.place?.date)
            flightNo.append(it.flightNodes.firstOrNull()?.plane?.fltNo)
        }
        params["HU_APP_equity_title"] = data.equityTitleData
        params["HU_APP_equity_type"] = data.equityTypeData
        params["HU_APP_flight_date"] = flightDates.toString()
        params["HU_APP_flight_no"] = flightNo.toString()
        params["HU_APP_flight_seg_array"] = data.segData
        params["HU_APP_flight_no_array"] = data.noData
        params["HU_APP_flight_date_array"] = data.dateData
        params["HU_APP_cabin_code_array"] = data.codeData
        params["HU_APP_flight_per_adult"] = ticketProcessInfo.adultNum
        params["HU_APP_flight_per_child"] = ticketProcessInfo.childNum
        params["HU_APP_book_type"] = "cash"
        // The source is read from the outbound flight's price point in both branches.
        params["HU_APP_shopping_source"] = manager.apiSourceCodeFor(ticketProcessInfo.goFlightMsgInfo?.pricePoint?.apiSource)
        val ids = StringBuilder()
        val couponTitles = StringBuilder()
        // Coupon ids and subtype names are appended back to back with no separator, and null
        // fields add nothing.
        couponInfoList?.forEach {
            ids.append(it.couponid ?: "")
            couponTitles.append(it.subtypeName ?: "")
        }
        // Keys are added only when something was appended, so with no coupons they are absent from
        // the map rather than set to an empty string.
        if (ids.isNotEmpty()) params["HU_APP_coupon_id"] = ids.toString()
        if (couponTitles.isNotEmpty()) params["HU_APP_coupon_title"] = couponTitles.toString()
        return params
    }
}
