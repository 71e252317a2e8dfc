/*
 * Builds the smaller analytics parameter map logged when the booking page loads. It holds the
 * origin and destination airport codes of the chosen itinerary, a fixed cash book type and the
 * shopping source code from the TrackerManager.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo

internal class LogEventTicketBookLoadBlock(
    private val isOneWay: Boolean,
    private val ticketProcessInfo: TicketProcessInfo,
    private val manager: TrackerManager
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        // One-way and round trips read the outbound flight; other trips read the first multi-way entry
        if (isOneWay || ticketProcessInfo.tripType.isAnyRoundTrip()) {
            val routeItems = manager.flightMsgRoutesFor(ticketProcessInfo.goFlightMsgInfo)
            params["HU_APP_flight_org"] = routeItems?.firstOrNull()?.place?.airCode
            params["HU_APP_flight_dst"] =
                ticketProcessInfo.goFlightMsgInfo.airItineraryInfo.flightSubSegs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode
        } else {
            // For multi-way trips, both codes come from the manager's route list for the first
            // entry. A null or empty list leaves both keys out of the map.
            ticketProcessInfo.multiFlightMsgInfos?.let {
                if (it.size > 0) {
                    val routeItems = manager.flightMsgRoutesFor(it.firstOrNull())
                    params["HU_APP_flight_org"] = routeItems?.firstOrNull()?.place?.airCode
                    params["HU_APP_flight_dst"] = routeItems?.lastOrNull()?.place?.airCode
                }
            }
        }
        params["HU_APP_book_type"] = "cash"
        // The source is read from the outbound flight whatever the trip type.
        params["HU_APP_shopping_source"] =
            manager.apiSourceCodeFor(ticketProcessInfo.goFlightMsgInfo?.pricePoint?.apiSource)
        return params
    }
}
