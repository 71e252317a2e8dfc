/*
 * Builds the summary flight cards for a mile booking. buildFlightCards makes one card for the
 * outbound leg and one for the return leg, each only when that leg is present. buildFlightCard
 * maps a leg's itinerary, price point and ticket flags into a FlightCard. Before each card is
 * built, non-empty cabin codes from the verify-price response overwrite the leg's cabinCodes,
 * which changes the shared BookFlightMsgInfo for later readers. Baggage tip and fare family name
 * are resolved per leg, falling back from the leg's own data to verify-price segments of type "G"
 * or "R".
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import android.text.Html
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.common.utils.CabinUtils
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.TicketUtils
import com.melrefen.airlines.common.utils.buildStopAndTransitText
import com.melrefen.airlines.common.utils.buildStopTransitSummary
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.domain.airport.AirportDisplay
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.model.flight.PricePoint
import com.melrefen.airlines.ui.flight.bookmile.BookFlightMsgInfo
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import com.melrefen.airlines.ui.flight.detail.FlightCard
import com.melrefen.airlines.ui.flight.route.FlightRouteMapper
import com.melrefen.airlines.view.SegNodeView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BookMileFlightCardCase @Inject constructor(@ApplicationContext private val context: Context) {
    fun buildFlightCard(
        ticketInfo: TicketProcessInfo,
        msgInfo: BookFlightMsgInfo,
        topTip: String? = null,
        isReturn: Boolean = false,
        baggageTip: String? = null,
        connectingTip: String? = null,
        fareFamilyName: String? = null,
    ): FlightCard {
        val it = msgInfo.airItinerary
        // Departure comes from the first node of the first segment and arrival from the last node
        // of the last segment; first() and last() throw NoSuchElementException if flightSegs or a
        // segment's flightNodes is empty.
        val firstSegStart = it.flightSegs.first().flightNodes.first()
        val lastSegEnd = it.flightSegs.last().flightNodes.last()
        val pricePoint = msgInfo.pricePoint

        return FlightCard(
            topTip = topTip,
            flightDate = FlightUtils.formatDateWithWeekday(FlightExchangeUtils.getFirstFlightDate(it)),
            flightInfo = Html.fromHtml(it.getFlightNumbers()),
            isInternation = ticketInfo.isInter,
            startPlace = AirportDisplay.formatAirportNameWithFallback(
                firstSegStart.place.airCode,
                firstSegStart.place.displayName,
                firstSegStart.place.terminal,
            ),
            startTime = firstSegStart.place.time,
            endPlace = AirportDisplay.formatAirportNameWithFallback(
                lastSegEnd.place.airCode,
                lastSegEnd.place.displayName,
                lastSegEnd.place.terminal,
            ),
            endTime = lastSegEnd.place.time,
            acrossDay = FlightUtils.formatDayOffset(it.acrossDay),
            // The card takes the segment nodes; the route model below is what the card draws.
            nodes = buildSegNodes(it),
            route = FlightRouteMapper.fromLegacyItinerary(it),
            isBackTrip = isReturn,
            cabin = CabinUtils.formatCabinText(
                ticketInfo.cabinClass,
                msgInfo.cabinShowText,
                msgInfo.cabinCodes,
                fareFamilyName,
            ),
            baggageTip = baggageTip,
            rightTable = pricePoint.rightTable,
            connectingFlightsTip = connectingTip,
            mixedCabin = pricePoint.hasMultipleCabins(),
            promotionCodes = pricePoint.promotionCodes,
            promotionName = pricePoint.promotionName,
        )
    }

    /**
     * Joins the trimmed flight number of each segment's first node with " | ", using an empty
     * string when the plane or number is null; the separator is added only once the builder holds
     * text, so numbers ["", "X1"] give "X1" while ["X1", ""] give "X1 | "; the result is parsed by
     * Html.fromHtml.
     */
    fun AirItinerary.getFlightNumbers(): String {
        val sb = StringBuilder()
        flightSegs.forEach { seg ->
            if (sb.isNotEmpty()) sb.append(" | ")
            val fltNo = seg.flightNodes[0].plane?.fltNo?.trim() ?: ""
            sb.append(fltNo)
        }
        return sb.toString()
    }

    /**
     * Always returns three nodes; only the middle one gets text (stop and transit summary plus the
     * itinerary's duration), while the first and last are default nodes.
     */
    fun buildSegNodes(itinerary: AirItinerary): List<SegNodeView.Node> {
        return arrayListOf(
            SegNodeView.Node(),
            SegNodeView.Node().apply {
                mainText = buildStopAndTransitText(itinerary.flightSegs)
                bottomText = itinerary.durationText
                subText = buildStopTransitSummary(itinerary.flightSegs)
            },
            SegNodeView.Node(),
        )
    }

    /**
     * Collects baseCabinName from every node of every segment, skipping nulls, and reports mixed
     * cabins when two or more distinct names remain; ["Economy", "Economy", "Business"] gives 2
     * distinct and true, and all-null names give 0 and false; the comparison is case-sensitive.
     */
    fun PricePoint.hasMultipleCabins(): Boolean {
        val cabins = flightSegs
            .flatMap { it.flightNodes }
            .mapNotNull { it.plane?.baseCabinName }
        return cabins.distinct().size > 1
    }

    /**
     * Picks a baggage tip in priority order: the price point's tip if any cabin info has a baggage
     * table; otherwise the first verify segment of the given segType, if any such segment has a
     * baggage table or any baggage entries; otherwise null.
     */
    fun BookFlightMsgInfo.getBaggageTip2(
        verifyInfo: JifenVerifyPriceInfo?, segType: String
    ): String? {
        val cabinInfoList = pricePoint.cabinInfos
        // A null cabinInfos list makes the chain null, isNullOrEmpty() true and the condition
        // false, so control falls through to the verify-price data.
        if (cabinInfoList?.mapNotNull { it.baggageTable }.isNullOrEmpty().not()) {
            return pricePoint.baggageTip
        }
        // With a null verifyInfo every later expression is null, so both checks fail and the
        // method returns null.
        val segsBySegType = verifyInfo?.segs?.filter { it.segType == segType }
        val baggageTable = segsBySegType?.mapNotNull { it.baggageTable }
        if (baggageTable.isNullOrEmpty().not()) {
            return segsBySegType?.firstOrNull()?.baggageTip
        }
        val baggageInfoList = segsBySegType?.flatMap { it.baggages }
        if (baggageInfoList.isNullOrEmpty().not()) {
            return segsBySegType?.firstOrNull()?.baggageTip
        }

        return null
    }

    fun buildFlightCards(
        ticketInfo: TicketProcessInfo,
        verifyPriceInfo: JifenVerifyPriceInfo?,
    ): List<FlightCard> {
        val list = mutableListOf<FlightCard>()
        // Only international trips get the date/time note, and it is passed only to the outbound
        // card.
        val topTip = if (ticketInfo.isInter) {
            context.resources.getString(com.melrefen.airlines.domain.R.string.ticket_book__query_result__tv_datetime_note_text)
        } else {
            null
        }
        // Amounts to: any trip that is not one-way, or a one-way trip with a transit; the tip is
        // attached only to the outbound card.
        val connectingTip =
            if (ticketInfo.tripType != TripType.ONE_WAY || ticketInfo.tripType == TripType.ONE_WAY && ticketInfo.hasTransit()) {
                context.resources.getString(com.melrefen.airlines.domain.R.string.connecting_flights)
            } else {
                null
            }
        ticketInfo.goFlightMsgInfo?.let { goFlightMsgInfo ->
            TicketUtils.getGoCabins(verifyPriceInfo)?.let {
                if (it.isNotEmpty()) {
                    goFlightMsgInfo.cabinCodes = it
                }
            }
            val goFlightBaggageTip2 =
                goFlightMsgInfo.getBaggageTip2(verifyInfo = verifyPriceInfo, segType = "G")
            // Uses the leg's own fare family name when non-empty, else the first non-null one
            // among verify segments of type "G", else null.
            val goFareFamilyName = goFlightMsgInfo.fareFamilyName.takeIf { !it.isNullOrEmpty() }
                ?: verifyPriceInfo?.segs?.filter { it.segType == "G" }?.firstNotNullOfOrNull { seg -> seg.fareFamilyName }
            list += buildFlightCard(
                ticketInfo = ticketInfo,
                msgInfo = goFlightMsgInfo,
                topTip = topTip,
                isReturn = false,
                baggageTip = goFlightBaggageTip2,
                connectingTip = connectingTip,
                fareFamilyName = goFareFamilyName,
            )
        }

        // Mirrors the outbound branch with segType "R" and isReturn set, but passes no top tip and
        // no connecting tip.
        ticketInfo.backFlightMsgInfo?.let { backFlightMsgInfo ->
            TicketUtils.getReturnCabins(verifyPriceInfo)?.let {
                if (it.isNotEmpty()) {
                    backFlightMsgInfo.cabinCodes = it
                }
            }
            val backFlightBaggageTip2 =
                backFlightMsgInfo.getBaggageTip2(verifyInfo = verifyPriceInfo, segType = "R")
            val fareFamilyName = backFlightMsgInfo.fareFamilyName.takeIf { !it.isNullOrEmpty() }
                ?: verifyPriceInfo?.segs?.filter { it.segType == "R" }?.firstNotNullOfOrNull { seg -> seg.fareFamilyName }
            list += buildFlightCard(
                ticketInfo = ticketInfo,
                msgInfo = backFlightMsgInfo,
                topTip = null,
                isReturn = true,
                baggageTip = backFlightBaggageTip2,
                connectingTip = null,
                fareFamilyName = fareFamilyName,
            )
        }
        // Order is outbound then return; the list is empty when neither leg info is present.
        return list
    }
}
