package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.ui.flight.detail.BaseBookInfo
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import kotlinx.parcelize.Parcelize

/**
 * A mile ticket put in the shopping cart: the chosen price item plus the texts the cart row shows
 * (date, route "A - B", time "dep - arr", cabin text, first flight number).
 */
@Parcelize
data class MileBookTicketInfo(
    override val tripType: TripType,
    val flightPriceItem: FlightPriceItem,
    var ticketDate: String? = null,
    var ticketRoute: String? = null,
    var ticketTime: String? = null,
    var ticketInfo: String? = null,
    var time: String? = null,
    var flightNo: String? = null,
) : BaseBookInfo(tripType) {

    companion object {
        @JvmStatic
        fun fromPriceItem(item: FlightPriceItem): MileBookTicketInfo {
            val nodes = item.airItinerary.flightSegs.flatMap { it.flightNodes }
            val from = nodes.firstOrNull()?.place
            val to = nodes.lastOrNull()?.place
            val route = if (from != null && to != null) "${from.name} - ${to.name}" else " - "
            val time = if (from != null && to != null) "${from.time} - ${to.time}" else null
            return MileBookTicketInfo(
                tripType = item.airItinerary.tripType,
                flightPriceItem = item,
                ticketDate = from?.date,
                ticketRoute = route,
                ticketTime = time,
                ticketInfo = item.pricePoint.cabinShowText,
                time = from?.date,
                flightNo = nodes.firstOrNull()?.plane?.fltNo,
            )
        }
    }
}
