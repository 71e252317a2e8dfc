/*
 * Runs a booking check before booking flights chosen in a FlightDataManger. It builds a multi-trip
 * request when the round trip is completed, or otherwise a request from the outbound ticket and an
 * optional return ticket. It then sends the request to BookCheckRepo and maps the outcome to a
 * navigation action: null for no results, ShowBookCheck for results, and ShowError for failures.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.api.model.bookcheck.BookCheckBookingInfo
import com.melrefen.airlines.api.model.bookcheck.BookCheckFltInfo
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.book.BookCheckRepo
import com.melrefen.airlines.domain.book.toUserMessage
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import javax.inject.Inject

class CashBookCheck @Inject constructor(private val repo: BookCheckRepo) {
    /**
     * The async result is awaited at once, so the caller suspends until the check finishes.
     */
    suspend fun check(manger: FlightDataManger): FlightDetailNavigationAction? = supervisorScope {
        val check = async {
            val apiSource: ApiSource?
            var tcFamilyName: String? = null
            val bookCheckRequest = if (manger.isRoundTripCompleted()) {
                apiSource = null
                buildMultiTripRequest(manger.allBookTicketInfos)
            } else {
                val go = manger.bookTicketInfoState!!
                val ret = manger.richBookTicketInfo
                // A family name is captured only for "TC" price sources; otherwise ShowBookCheck
                // gets an empty string.
                if (go.ticketInfo.priceSource == "TC") {
                    tcFamilyName = go.ticketInfo.familyName

                }
                apiSource = go.ticketInfo.apiSource
                buildRoundTripRequest(go, ret)
            }
            try {
                val rst = repo.check(bookCheckRequest, apiSource ?: ApiSource.OJ)
                if (rst.isEmpty()) {
                    null
                } else {
                    // Flags the final result item so that later code can tell it apart.
                    rst.last().isLast = true
                    FlightDetailNavigationAction.ShowBookCheck(rst, tcFamilyName.orEmpty())
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                FlightDetailNavigationAction.ShowError(t.toUserMessage())
            }
        }
        check.await()
    }

    internal fun buildRoundTripRequest(go: BookTicketInfo, ret: BookTicketInfo?): BookCheckRequest {
        val request = BookCheckRequest()
        request.isFromShoppingFlow = "Y"
        val info = BookCheckBookingInfo()
        info.shoppingKey = go.shoppingKey
        // When a member price applies, the member key is used and must be non-null.
        info.goPPKey = if (go.hasMemberPrice()) {
            go.ticketInfo.memberPricePointKey!!
        } else {
            go.ticketInfo.pricePointKey
        }
        if (ret != null) {
            info.rtPPKey = if (ret.hasMemberPrice()) {
                ret.ticketInfo.memberPricePointKey!!
            } else {
                ret.ticketInfo.pricePointKey
            }
        }
        request.bookingInfo = info
        val fltInfo = BookCheckFltInfo()
        // Flight info comes from the outbound ticket's first flight node, so the node list must be
        // non-empty and its plane non-null.
        val node = go.airItineraryInfo.flightNodes[0]
        fltInfo.fltNo = node.plane!!.fltNo
        fltInfo.orgCode = node.place.airCode
        fltInfo.depDate = node.place.date
        fltInfo.depTime = node.place.time
        request.fltInfo = fltInfo
        request.trips = FlightUtils.buildBookCheckTrips(listOfNotNull(go, ret))
        request.priceKeys = buildPriceKeys(go, ret)
        return request
    }

    internal fun buildMultiTripRequest(goArr: List<BookTicketInfo>): BookCheckRequest {
        val request = BookCheckRequest()
        request.isFromShoppingFlow = "Y"
        request.setMultiTrip(true)
        val fltInfo = BookCheckFltInfo()
        val info = BookCheckBookingInfo()
        val go = goArr[0]
        info.shoppingKey = go.shoppingKey
        // Gives one standard price point key per ticket, in list order.
        info.setMulPPKeys(goArr.map { it.ticketInfo.pricePointKey })
        request.bookingInfo = info
        val node = go.airItineraryInfo.flightNodes[0]
        fltInfo.fltNo = node.plane!!.fltNo
        fltInfo.orgCode = node.place.airCode
        fltInfo.depDate = node.place.date
        fltInfo.depTime = node.place.time
        request.fltInfo = fltInfo
        request.trips = FlightUtils.buildBookCheckTrips(goArr)
        request.priceKeys = goArr.buildMultiPriceKeys()
        return request
    }

    /**
     * Always returns two entries; for a one-way trip with go key "A", the result is ["A", null].
     */
    private fun buildPriceKeys(go: BookTicketInfo, ret: BookTicketInfo?): List<String?> {
        val goEyePriceKey = go.ticketInfo.eyePriceKey
        val retEyePriceKey = ret?.ticketInfo?.eyePriceKey
        return listOf(goEyePriceKey, retEyePriceKey)
    }

    /**
     * Tickets without an eye price key are dropped, so this list can be shorter than the trips.
     */
    private fun List<BookTicketInfo>.buildMultiPriceKeys(): List<String> {
        return mapNotNull { it.ticketInfo.eyePriceKey }
    }
}
