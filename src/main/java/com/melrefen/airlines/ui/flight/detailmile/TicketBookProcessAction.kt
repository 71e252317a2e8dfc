/*
 * Builds, in one call, the two values a booking step needs: a book check request that the activity
 * makes from goBookInfo and backBookInfo, and process info created from the search params, the
 * shopping key and the same two infos.
 */
package com.melrefen.airlines.ui.flight.detailmile

import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo

/**
 * Builds the ticket book-process info and the book check request.
 */
internal class TicketBookProcessAction(
    private val activity: FlightDetailActivity,
    private val goBookInfo: MileBookTicketInfo,
    private val backBookInfo: MileBookTicketInfo,
    private val params: SearchFlightParams,
    private val shoppingKey: String
) : () -> Pair<TicketProcessInfo, BookCheckRequest> {
    override fun invoke(): Pair<TicketProcessInfo, BookCheckRequest> {
        val bookCheckRequest = activity.constructBookCheckRequest(goBookInfo, backBookInfo)
        // The international flag is read from params, and the third argument is always false here.
        val processInfo = TicketProcessInfo.createV2(
            params,
            params.isInternationalFlight(),
            false,
            shoppingKey,
            goBookInfo,
            backBookInfo
        )
        return processInfo to bookCheckRequest
    }
}
