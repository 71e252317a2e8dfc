/*
 * Builds the ordered item list for the whole-trip detail screen of a mile booking. buildDetail
 * wraps buildSegments, which chooses a one-way or round-trip layout from tripType. Each layout
 * first writes verified cabin codes and base cabin names from the verify-price response into the
 * leg's itinerary, changing it in place, and only then formats it. It then emits a BookFlightSeg
 * header, that header's flight node items and a blank spacer per leg, and ends with check-in info.
 * The result is a mixed List<Any> whose order is the display order.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.data.model.flight.CheckinInfo
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.domain.flight.FlightMileSegInfoCase
import com.melrefen.airlines.domain.flight.MileFlightNodeDetailCase
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.ui.flight.book.BookFlightDetail
import com.melrefen.airlines.ui.flight.book.BookFlightSeg
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightBlankItem
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BookMileFlightDetailCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val nodeDetailCase: MileFlightNodeDetailCase,
    private val segInfoCase: FlightMileSegInfoCase,
) {

    fun buildDetail(
        ticketInfo: TicketProcessInfo,
        verifyPriceInfo: JifenVerifyPriceInfo?,
    ): BookFlightDetail {
        return BookFlightDetail(
            title = context.getString(com.melrefen.airlines.domain.R.string.ticket_book__total_trip_detail),
            isInternation = ticketInfo.isInter,
            nodeDetails = buildSegments(
                ticketInfo = ticketInfo,
                verifyPriceInfo = verifyPriceInfo,
            ),
        )
    }

    fun buildSegments(
        ticketInfo: TicketProcessInfo,
        verifyPriceInfo: JifenVerifyPriceInfo?,
    ): List<Any> {
        // Any trip type for which isAnyRoundTrip() is false, one-way included, gets the single-leg
        // layout.
        return if (ticketInfo.tripType.isAnyRoundTrip()) {
            buildRoundTripSegments(ticketInfo, verifyPriceInfo)
        } else {
            buildOneWaySegments(ticketInfo, verifyPriceInfo)
        }
    }

    fun buildOneWaySegments(
        ticketInfo: TicketProcessInfo,
        verifyPriceInfo: JifenVerifyPriceInfo?,
    ): List<Any> {
        val result = mutableListOf<Any>()
        val goFlightMsgInfo = ticketInfo.goFlightMsgInfo
        // Runs before formatItineraryInfo so the formatted segment info reflects the verified
        // cabins.
        applyVerifiedCabins(goFlightMsgInfo.airItinerary, verifyPriceInfo, "G")
        // Resulting order: the "Only" header, its node items, a blank spacer, then the itinerary's
        // check-in info if it is not null.
        BookFlightSeg(
            posType = "Only",
            segIndex = 0,
            isExpand = true,
            segLabel = null,
            segInfo = segInfoCase.formatItineraryInfo(goFlightMsgInfo.airItinerary),
            flightNodes = nodeDetailCase.buildCardItems(goFlightMsgInfo.pricePoint),
        ).also {
            result += it
            result.addAll(it.flightNodes)
            result += FlightBlankItem()
            goFlightMsgInfo.airItinerary.checkinInfo?.also { result += it }
        }

        return result
    }

    fun buildRoundTripSegments(
        ticketInfo: TicketProcessInfo,
        verifyPriceInfo: JifenVerifyPriceInfo?,
    ): List<Any> {
        val result = mutableListOf<Any>()
        val goFlightMsgInfo = ticketInfo.goFlightMsgInfo
        applyVerifiedCabins(goFlightMsgInfo.airItinerary, verifyPriceInfo, "G")
        // Round trip emits the outbound header as "First" (index 0), the return header as "Middle"
        // (index 1) and finally an empty "Last" header (index 2), each content header followed by
        // its nodes and a spacer.
        BookFlightSeg(
            posType = "First",
            segIndex = 0,
            isExpand = true,
            segLabel = context.getString(com.melrefen.airlines.domain.R.string.ticket_book__go),
            segInfo = segInfoCase.formatItineraryInfo(goFlightMsgInfo.airItinerary),
            flightNodes = nodeDetailCase.buildCardItems(goFlightMsgInfo.pricePoint),
        ).also {
            result += it
            result.addAll(it.flightNodes)
            result += FlightBlankItem()
        }

        val backFlightMsgInfo = ticketInfo.backFlightMsgInfo
        applyVerifiedCabins(backFlightMsgInfo.airItinerary, verifyPriceInfo, "R")
        BookFlightSeg(
            posType = "Middle",
            segIndex = 1,
            isExpand = true,
            segLabel = context.getString(com.melrefen.airlines.domain.R.string.ticket_book__back),
            segInfo = segInfoCase.formatItineraryInfo(backFlightMsgInfo.airItinerary),
            flightNodes = nodeDetailCase.buildCardItems(backFlightMsgInfo.pricePoint),
        ).also {
            result += it
            result.addAll(it.flightNodes)
            result += FlightBlankItem()
        }

        // 结束分组卡片
        result += BookFlightSeg(
            posType = "Last",
            segIndex = 2,
        )

        // Check-in info from both legs is collected, skipping nulls, and merged into at most one
        // item; the list may be empty, and when the merge returns null nothing is appended.
        val checkinInfos = mutableListOf<CheckinInfo>()
        goFlightMsgInfo.airItinerary.checkinInfo?.let { checkinInfos.add(it) }
        backFlightMsgInfo.airItinerary.checkinInfo?.let { checkinInfos.add(it) }
        val merged = FlightUtils.mergeCheckinInfos(checkinInfos)
        merged?.let { result += it }

        return result
    }

    /**
     * Filters verify segments by segType and sorts them by numeric segIndex, treating non-numeric
     * values as 0 (the stable sort keeps ties in input order). The i-th sorted segment then
     * updates the plane of the first node of the i-th itinerary segment. For example, segIndex
     * values "2","1" become "1","2", so "1" writes to flightSegs[0]. More verified segments than
     * itinerary segments makes flightSegs[index] throw IndexOutOfBoundsException.
     */
    fun applyVerifiedCabins(
        itinerary: AirItinerary,
        verifyPriceInfo: JifenVerifyPriceInfo?,
        segType: String,
    ) {
        // 按 segIndex 排序后，按位置对应行程中的航段
        verifyPriceInfo
            ?.segs
            ?.filter { it.segType == segType }
            ?.sortedBy { it.segIndex.toIntOrNull() ?: 0 }
            ?.forEachIndexed { index, seg ->
                val cabinCode = seg.cabin
                // Null or empty verified values leave the existing field untouched, and a null
                // plane skips the write, so the cabin code and the base cabin name are updated
                // independently.
                if (!cabinCode.isNullOrEmpty()) {
                    itinerary.flightSegs[index].flightNodes.first().plane?.cabinCode = cabinCode
                }
                val baseCabinName = seg.baseCabinName
                if (!baseCabinName.isNullOrEmpty()) {
                    itinerary.flightSegs[index].flightNodes.first().plane?.baseCabinName =
                        baseCabinName
                }
            }
    }
}
