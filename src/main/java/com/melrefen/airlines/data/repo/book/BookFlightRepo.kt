/*
 * Routes flight booking calls to the eye or OJ data source. Only bookTicket chooses by ApiSource.
 * Flight booking, coupon options and booking-list queries always use the eye source, and
 * multi-trip and jifen bookings always use the OJ source.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.model.book.BookMultiTripRequest
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic
import javax.inject.Inject

class BookFlightRepo  @Inject constructor(
    private val eyeSource: BookEyeDataSource,
    private val ojSource: BookOJDataSource
) {

    suspend fun bookFlight(request: BookFlightRequest, ) = eyeSource.bookFlight(request)

    suspend fun bookTicket(request: BookTicketRequest2, source: ApiSource) = if (source == ApiSource.EYE) {
        eyeSource.bookTicket(request )
    } else {
        // Any source other than EYE sends the same BookTicketRequest2 to the OJ source's
        // bookFlight, because the OJ source has no separate ticket call here.
        ojSource.bookFlight(request)
    }

    suspend fun bookMultiTrip(request: BookMultiTripRequest) = ojSource.bookFlightForMultiTrip(request)

    suspend fun bookJifenTicket(request: JifenBookTicketRequest) = ojSource.bookMileFlight(request)

    suspend fun applyCoupon(params: CouponParams) = eyeSource.pointToCashOptions(params)

    suspend fun queryBookingList(ways: List<FlightSegmentBasic>, param: String) = eyeSource.postWays(ways, param)
}
