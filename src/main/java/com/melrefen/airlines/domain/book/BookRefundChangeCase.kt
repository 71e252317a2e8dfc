/*
 * Builds the refund/change (退改签) sections for a booking and hands them to RefundChangeCaseV2.
 * buildRefundChanges first derives an airline-based tip, then picks a path by isInter.
 * International bookings prefer verify-price segments and otherwise build one entry per flight
 * segment from fare-family text. Other bookings use the refundChange stored on each selected
 * cabin. Segment offsets keep verify-price segment indexes aligned across go, back and multi-trip
 * legs.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.api.model.book.FlightSegInfo
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.data.model.flight.RefundChange
import com.melrefen.airlines.data.model.flight.RouteItem
import com.melrefen.airlines.data.model.flight.ServiceCondition
import com.melrefen.airlines.data.model.flight.dstPlace
import com.melrefen.airlines.data.model.flight.orgPlace
import com.melrefen.airlines.model.flight.findSeg
import com.melrefen.airlines.model.flight.segCount
import com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo

class BookRefundChangeCase(
    val context: Context,
    private val refundChangeCase: RefundChangeCaseV2
) {
    /**
     * Returns null when serviceCondition is absent; when present, the RefundChange is built from
     * the ui* fields, so serviceCondition only decides whether an entry exists.
     */
    private fun FlightSegInfo.toRefundChange(): RefundChange? {
        return this.serviceCondition?.let {
            RefundChange(
                adult = this.uiServiceCondition,
                child = this.uiChdServiceCondition,
                infant = this.uiInfServiceCondition
            )
        }
    }

    /**
     * Collects messages in go, back, then multi-trip order and flattens their sub-segments.
     * Segments with no nodes, no airline or a blank airline are dropped, so the list can be
     * shorter than the segment count and may contain repeats.
     */
    private fun collectAirlines(ticketProcessInfo: TicketProcessInfo): List<String> {
        val book = mutableListOf<BookFlightMsgInfo>()
        ticketProcessInfo.goFlightMsgInfo?.let { book.add(it) }
        ticketProcessInfo.backFlightMsgInfo?.let { book.add(it) }
        ticketProcessInfo.multiFlightMsgInfos?.let { book.addAll(it) }
        val flightList = mutableListOf<RouteItem>()
        book.forEach {
            flightList.addAll(it.airItineraryInfo.flightSubSegs)
        }
        return flightList.mapNotNull {
            it.flightNodes.firstOrNull()?.plane?.airline?.takeIf { airline ->
                !airline.isBlank()
            }
        }
    }

    private fun buildRefundTip(ticketProcessInfo: TicketProcessInfo): String? {
        val airlines = collectAirlines(ticketProcessInfo)
        // A new RefundWalletRuleTipCase is created on each call; the resulting tip may be null and
        // is passed on as footerDescForAll.
        return RefundWalletRuleTipCase().findRefundWalletTip(
            apiSource = ticketProcessInfo.apiSource,
            stopRefundTips = airlines,
            isInBizSelect = ticketProcessInfo.isInter
        )
    }

    /**
     * 构建退改签信息
     * @param ticketInfo 订单信息
     * @param priceInfo 验价信息
     * @param cabinText 舱等文本
     */
    fun buildRefundChanges(
        ticketInfo: TicketProcessInfo,
        priceInfo: VerifyPriceInfo?,
        cabinText: String
    ): List<Any> {
        val airlineTip = this.buildRefundTip(ticketInfo)
        // International bookings go through verify-price data with a fallback; otherwise only
        // cabin-level refundChange values are used and priceInfo is ignored.
        val refundChange = if (ticketInfo.isInter) {
            buildChanges(
                ticketInfo = ticketInfo,
                priceInfo = priceInfo
            )
        } else {
            buildChangesForTrip(
                ticketInfo = ticketInfo,
            )
        }
        return refundChangeCase.buildRefundSections(
            items = refundChange,
            coFooterDetail = cabinText,
            footerDescForAll = airlineTip
        )
    }

    /**
     * 构建行程退改签信息
     * @param segOffset 段偏移量
     * @param ticketInfo 订单信息
     * @param priceInfo 验价信息
     */
    private fun buildSegmentChanges(
        segOffset: Int,
        ticketInfo: BookFlightMsgInfo,
        priceInfo: VerifyPriceInfo?
    ): List<RefundChange> {
        // index is the position within this message's sub-segments. It picks the cabin info at the
        // same position (null if the list is shorter) and, added to segOffset, the global seg in
        // priceInfo; e.g. the back leg's first segment after a 2-segment go leg looks up
        // findSeg(2).
        return ticketInfo.airItineraryInfo.flightSubSegs.mapIndexed { index, segment ->
            val pricePointSeg = ticketInfo.selectedPricePoint.cabinInfos?.getOrNull(index)
            val orgPlace = segment.orgPlace
            val dstPlace = segment.dstPlace
            val priceSeg = priceInfo?.findSeg(segOffset + index)
            // Concatenates every farefamilyText piece with no separator, then appends "<br/><br/>"
            // plus additional when that is non-empty. With no fare text the result starts with the
            // break tags; with neither it is an empty string, not null.
            val refundChangeDesp = buildString {
                priceSeg?.farefamilyText?.forEach {
                    append(it)
                }
                pricePointSeg?.fareFamily?.additional?.takeIf { it.isNotEmpty() }?.also {
                    append("<br/><br/>")
                    append(it)
                }
            }
            // Fare-family from/to labels take precedence; segment place names are the fallback.
            val orgLabel = pricePointSeg?.fareFamily?.from ?: orgPlace.name
            val dstLabel = pricePointSeg?.fareFamily?.to ?: dstPlace.name
            ServiceCondition(
                from = orgLabel,
                to = dstLabel,
                moreDesc = refundChangeDesp,
                moreDescChild = pricePointSeg?.fareFamily?.additionalChild?.takeIf { it.isNotEmpty() },
                moreDescInfant = pricePointSeg?.fareFamily?.additionalInfant?.takeIf { it.isNotEmpty() },
            )
        }.map { RefundChange(it) }
    }

    /**
     * 构建往返程退改签信息
     * @param ticketInfo 订单信息
     * @param priceInfo 验价信息
     */
    private fun buildGoBackChanges(
        ticketInfo: TicketProcessInfo,
        priceInfo: VerifyPriceInfo?
    ): List<RefundChange> {
        val changeSegments = mutableListOf<List<RefundChange>>()
        val goFlightMsgInfo = ticketInfo.goFlightMsgInfo
        // The go entry is always added, as an empty list when there is no go message, so the
        // flattened order stays go then back.
        changeSegments.add(
            goFlightMsgInfo?.let {
                buildSegmentChanges(
                    segOffset = 0,
                    priceInfo = priceInfo,
                    ticketInfo = it
                )
            } ?: emptyList()
        )
        val backFlightMsgInfo = ticketInfo.backFlightMsgInfo
        changeSegments.add(
            backFlightMsgInfo?.let {
                buildSegmentChanges(
                    segOffset = goFlightMsgInfo?.segCount ?: 0,
                    priceInfo = priceInfo,
                    ticketInfo = it,
                )
            } ?: emptyList()
        )
        return changeSegments.flatten()
    }

    /**
     * 构建多程退改签信息
     * @param ticketInfo 订单信息
     * @param priceInfo 验价信息
     */
    private fun buildMultiTripChanges(
        ticketInfo: TicketProcessInfo,
        priceInfo: VerifyPriceInfo?
    ): List<RefundChange> {
        // The offset accumulates per ticket; tickets with 2, 1 and 3 segments get offsets 0, 2 and
        // 3.
        var segOffset = 0
        return buildList {
            ticketInfo.multiFlightMsgInfos?.forEach { ticket ->
                add(
                    buildSegmentChanges(
                        segOffset = segOffset,
                        priceInfo = priceInfo,
                        ticketInfo = ticket
                    )
                )
                segOffset += ticket.segCount
            }
        }.flatten()
    }


    /**
     * 构建退改签信息
     * @param ticketInfo 订单信息
     * @param priceInfo 验价信息
     */
    private fun buildChanges(
        ticketInfo: TicketProcessInfo,
        priceInfo: VerifyPriceInfo?
    ): List<RefundChange> {
        // Each verify-price seg that has a serviceCondition yields an entry. The segment-based
        // fallback runs only when none do, including when priceInfo or segs is null.
        return buildList {
            priceInfo?.segs?.forEach {
                val serviceCondition = it.toRefundChange()
                if (serviceCondition != null) {
                    add(serviceCondition)
                }
            }
        }.ifEmpty {
            if (ticketInfo.isMultiTrip()) {
                buildMultiTripChanges(
                    ticketInfo = ticketInfo,
                    priceInfo = priceInfo
                )
            } else {
                buildGoBackChanges(
                    ticketInfo = ticketInfo,
                    priceInfo = priceInfo
                )
            }
        }
    }

    /**
     * 构建去程和回程舱位退改签信息
     * @param ticketInfo 订单信息
     */
    private fun buildOneWayChanges(
        ticketInfo: TicketProcessInfo
    ): List<RefundChange> {
        return buildList {
            // Cabins without a refundChange are skipped; go entries come before back entries.
            ticketInfo.goFlightMsgInfo?.selectedPricePoint?.cabinInfos?.mapNotNull {
                it.refundChange
            }?.also {
                addAll(it)
            }
            ticketInfo.backFlightMsgInfo?.selectedPricePoint?.cabinInfos?.mapNotNull {
                it.refundChange
            }?.also {
                addAll(it)
            }
        }
    }

    /**
     * 构建多程退改签信息
     * @param ticketInfo 订单信息
     */
    private fun buildMultiTripCabinChanges(
        ticketInfo: TicketProcessInfo
    ): List<RefundChange> {
        return buildList {
            ticketInfo.multiFlightMsgInfos?.forEach { ticket ->
                add(ticket.selectedPricePoint?.cabinInfos?.mapNotNull {
                    it.refundChange
                } ?: emptyList())

            }
        }.flatten()

    }

    /**
     * 构建退改签信息
     * @param ticketInfo 订单信息
     */
    private fun buildChangesForTrip(
        ticketInfo: TicketProcessInfo
    ): List<RefundChange> {
        // This path relies only on cabin-level refundChange values and never reads verify-price
        // data.
        return if (ticketInfo.isMultiTrip()) {
            buildMultiTripCabinChanges(ticketInfo = ticketInfo)
        } else {
            buildOneWayChanges(ticketInfo = ticketInfo)
        }
    }
}
