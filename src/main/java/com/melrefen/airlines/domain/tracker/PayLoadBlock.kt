/*
 * Builds the tracker map for the payment page load from an OrderInfo, using the first trip item's
 * flight nodes for the route ends and departure dates. It matches the pay-and-book click map but
 * sends no flight numbers, coupons, cabin code, segment arrays or trip type label.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem

internal class PayLoadBlock(
    private val orderInfo: OrderInfo,
    private val manager: TrackerManager,
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        // Dates of departure nodes only, "org" or "lc-org", are joined with "|"; with no trip item
        // or no nodes the date is an empty string.
        val dateBuilder = StringBuilder()
        orderInfo.viewTripItems.firstOrNull()?.detailNodes?.forEach {
            if (it is FlightNodeViewItem && (it.flightNode.type == "org" || it.flightNode.type == "lc-org")) {
                dateBuilder.apply {
                    if (isNotEmpty()) {
                        append("|")
                    }
                    append(it.flightNode.place.date)
                }
            }
        }
        return buildMap {
            // The origin cast throws when the first trip item has no FlightNodeViewItem; the
            // destination is null then.
            put(
                "HU_APP_flight_org",
                (orderInfo.viewTripItems.firstOrNull()?.detailNodes
                    ?.firstOrNull { it is FlightNodeViewItem } as FlightNodeViewItem).flightNode.place.airCode,
            )
            put(
                "HU_APP_flight_dst",
                (orderInfo.viewTripItems.firstOrNull()?.detailNodes
                    ?.lastOrNull { it is FlightNodeViewItem } as? FlightNodeViewItem)?.flightNode?.place?.airCode,
            )
            put("HU_APP_flight_date", dateBuilder.toString())
            put("HU_APP_cabin_type", orderInfo.bookTicketInfo.basicCabin)
            // Free orders send consumed points as an Int and as text with book type point; other
            // orders send the total price as a Float and as text with book type cash.
            if (orderInfo.isFree()) {
                put("HU_APP_total_points", orderInfo.bookTicketInfo.order.consumePoints.toInt())
                put("HU_APP_total_points_str", orderInfo.bookTicketInfo.order.consumePoints)
                put("HU_APP_book_type", "point")
            } else {
                put("HU_APP_total_price", orderInfo.totalDetailPrice.toFloat())
                put("HU_APP_total_price_str", orderInfo.totalDetailPrice)
                put("HU_APP_book_type", "cash")
            }

            // The trip type text must parse as an integer; 1 and 2 use the trip join, other values
            // the ticket join, and only its equity fields are sent.
            val bookInfo = when (orderInfo.bookTicketInfo.order.tripType.toInt()) {
                1,
                2,
                -> manager.joinOrderTripsFor(orderInfo.bookTicketInfo)

                else -> manager.joinOrderTicketFor(orderInfo.bookTicketInfo)
            }
            put("HU_APP_equity_title", bookInfo.equityTitleData)
            put("HU_APP_equity_type", bookInfo.equityTypeData)
            put("HU_APP_shopping_source", manager.apiSourceCodeFor(orderInfo.apiSource))
        }
    }
}
