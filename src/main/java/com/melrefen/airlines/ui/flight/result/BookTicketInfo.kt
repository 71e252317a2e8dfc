/*
 * Holds one chosen fare for booking: trip type, shopping key, itinerary and price point, plus
 * mutable display strings, price differences and a selection index. The companion factory builds
 * it from an itinerary and fills the date, route, places and time strings from the itinerary's
 * data. Member pricing comes from the price point's own flag or from a local override flag.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.ui.flight.detail.BaseBookInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookTicketInfo(
    override val tripType: TripType,
    val shoppingKey: String,
    val airItineraryInfo: AirItinerary,
    /**
     * 报价信息
     */
    val ticketInfo: PricePoint,
    var ticketDate: String? = null,
    var ticketRoute: String? = null,
    var ticketTime: String? = null,
    var fromPlace: String? = null,
    var toPlace: String? = null,
    var isZjBuy: Boolean = false,
    var diffAdtPrice: Int = 0,
    var diffMemberPrice: Int = 0,
    var diffZjPrice: Int = 0,
    var chooseRightIndex: Int = -1,
    var cabinClass: CabinClass,
    val isPlusAdItem: Boolean,
    val productCategory: String? = null,
    val reserve: Reserve? = null
) : BaseBookInfo(tripType) {
    // 为true时即使报价本身不是会员价也按会员价处理
    var memberPriceOverride: Boolean = false
    /**
     * Falls back to an empty string so callers always get non-null text, even when the price point
     * has no total.
     */
    fun getTotalPriceText(): String {
        return ticketInfo.totalPrice ?: ""
    }

    /**
     * The price point's flag wins; the override matters only when that flag is false.
     * memberPriceOverride lives in the class body, so a copy restored from a Parcel reads false
     * here unless the flag is set again.
     */
    fun hasMemberPrice(): Boolean {
        if (ticketInfo.isMemberPrice) {
            return true
        }
        return memberPriceOverride
    }

    companion object {
        /**
         * Fields not passed here keep their defaults: isZjBuy false, all three differences 0,
         * chooseRightIndex -1.
         */
        fun fromItinerary(
            tripType: TripType,
            shoppingKey: String,
            itinerary: AirItinerary,
            point: PricePoint,
            cabinClass: CabinClass,
            isPlusAdItem:Boolean,
            productCategory: String
        ): BookTicketInfo {
            // ticketRoute starts as " - " so it still holds a value when the itinerary has no
            // flight nodes.
            return BookTicketInfo(
                tripType = tripType,
                shoppingKey = shoppingKey,
                airItineraryInfo = itinerary,
                ticketInfo = point,
                ticketDate = itinerary.depDate,
                ticketRoute = " - ",
                cabinClass = cabinClass,
                isPlusAdItem = isPlusAdItem,
                productCategory = productCategory
            ).apply {
                itinerary.flightNodes.let {
                    // The first node's place is the origin and the last node's place is the
                    // destination, so a single node gives the same place twice, for example "A -
                    // A".
                    if (it.isNotEmpty()) {
                        val from = it.first().place
                        val to = it.last().place
                        fromPlace = from.name
                        toPlace = to.name
                        ticketRoute = "${from.name} - ${to.name}"
                    }
                }
                // Set whether or not there are nodes; for example, departure "08:00" and arrival
                // "10:30" give "08:00 - 10:30".
                ticketTime = "${itinerary.depTime} - ${itinerary.arrTime}"
            }
        }
    }
}
