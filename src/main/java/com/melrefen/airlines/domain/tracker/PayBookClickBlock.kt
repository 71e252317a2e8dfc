/*
 * Builds the tracker map for the pay-and-book click from an OrderInfo, reading dates, flight
 * numbers and route ends from the first trip item, and prices, coupons and trip type from the
 * booking. The numeric trip type chooses which TrackerManager join supplies the segment, number,
 * date, cabin and equity arrays, and it also picks the trip type label. Free orders report points,
 * and all other orders report a cash price.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem

internal class PayBookClickBlock(
    private val orderInfo: OrderInfo,
    private val manager: TrackerManager,
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        // Parsed once and used by both when blocks below; text that is not an integer makes toInt
        // throw.
        val tripType = orderInfo.bookTicketInfo.order.tripType.toInt()
        val dateBuilder = StringBuilder()
        orderInfo.viewTripItems.firstOrNull()?.detailNodes
            ?.forEach {
                // Only departure nodes, "org" or "lc-org", add their date, so a trip with two legs
                // gives "d1|d2".
                if (it is FlightNodeViewItem && (it.flightNode.type == "org" || it.flightNode.type == "lc-org")) {
                    dateBuilder.apply {
                        if (isNotEmpty()) {
                            append("|")
                        }
                        append(it.flightNode.place.date)
                    }
                }
            }
        val fltNoBuilder = StringBuilder()
        orderInfo.viewTripItems.firstOrNull()?.let { item ->
            item.fltNosList?.forEachIndexed { index, s ->
                fltNoBuilder.append(s)
                // The index check puts "|" between numbers but not after the last one: ["A","B"]
                // gives "A|B".
                if (index < item.fltNosList.size - 1) {
                    fltNoBuilder.append("|")
                }
            }
        }
        return buildMap {
            // The hard cast throws when there is no trip item or it has no FlightNodeViewItem.
            put(
                "HU_APP_flight_org",
                (orderInfo.viewTripItems.firstOrNull()?.detailNodes
                    ?.firstOrNull { it is FlightNodeViewItem } as FlightNodeViewItem).flightNode.place.airCode,
            )
            // The destination is the last FlightNodeViewItem, as the origin is the first; it is
            // null when there is none.
            put(
                "HU_APP_flight_dst",
                (orderInfo.viewTripItems.firstOrNull()?.detailNodes
                    ?.lastOrNull { it is FlightNodeViewItem } as? FlightNodeViewItem)?.flightNode?.place?.airCode,
            )
            put("HU_APP_flight_date", dateBuilder.toString())
            put("HU_APP_flight_no", fltNoBuilder.toString())
            put("HU_APP_cabin_type", orderInfo.bookTicketInfo.basicCabin)
            // Points are sent both as an Int and as the original text, and a price as a Float and
            // as text, so non-numeric values make the conversion throw.
            if (orderInfo.isFree()) {
                put("HU_APP_total_points", orderInfo.bookTicketInfo.order.consumePoints.toInt())
                put("HU_APP_total_points_str", orderInfo.bookTicketInfo.order.consumePoints)
                put("HU_APP_book_type", "point")
            } else {
                put("HU_APP_total_price", orderInfo.totalDetailPrice.toFloat())
                put("HU_APP_total_price_str", orderInfo.totalDetailPrice)
                put("HU_APP_book_type", "cash")
            }
            val couponIdBuilder = StringBuilder()
            // Coupon ids are joined with "|", and a null id adds nothing; the key is left out when
            // the builder ends empty, as it does with no coupons.
            orderInfo.bookTicketInfo.coupons?.forEach {
                if (couponIdBuilder.isNotEmpty()) {
                    couponIdBuilder.append("|")
                }
                couponIdBuilder.append(it.couponid ?: "")
            }

            if (couponIdBuilder.isNotEmpty()) {
                put("HU_APP_coupon_id", couponIdBuilder.toString())
            }

            // Trip types 1 and 2 use the trip join, and every other value uses the ticket join.
            val bookInfo = when (tripType) {
                1,
                2,
                -> manager.joinOrderTripsFor(orderInfo.bookTicketInfo)

                else -> manager.joinOrderTicketFor(orderInfo.bookTicketInfo)
            }
            put("HU_APP_cabin_code", manager.orderCabinTextFor(orderInfo))
            put("HU_APP_flight_seg_array", bookInfo.segData)
            put("HU_APP_flight_no_array", bookInfo.noData)
            put("HU_APP_flight_date_array", bookInfo.dateData)
            put("HU_APP_cabin_code_array", bookInfo.codeData)
            put("HU_APP_equity_title", bookInfo.equityTitleData)
            put("HU_APP_equity_type", bookInfo.equityTypeData)
            put("HU_APP_shopping_source", manager.apiSourceCodeFor(orderInfo.apiSource))

            // 1 is oneway, 2 is round, and any other value, such as 3, is multiway.
            when (tripType) {
                1 -> {
                    put("HU_APP_trip_type", "oneway")
                }

                2 -> {
                    put("HU_APP_trip_type", "round")
                }

                else -> {
                    put("HU_APP_trip_type", "multiway")
                }
            }
        }
    }
}
