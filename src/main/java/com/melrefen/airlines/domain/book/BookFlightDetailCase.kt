/*
 * Builds the title and the flat, mixed-type row list for an order's flight detail view from a
 * TicketProcessInfo. createDetail picks the title and calls buildItems, which sends the trip type
 * to a multi-trip, round-trip or one-way builder. Each builder gets segment headers from
 * FlightSegInfoCase and per-segment node rows from FlightNodeDetailCase, adds FlightBlankItem
 * spacers, and ends with check-in info. collectAirNets feeds each node build with the AirNet
 * entries that AirNetRepo holds for the itinerary's flights.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.CheckinInfo
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.domain.flight.FlightNodeDetailCase
import com.melrefen.airlines.domain.flight.FlightSegInfoCase
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.BookFlightDetail
import com.melrefen.airlines.ui.flight.book.BookFlightSeg
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo
import com.melrefen.airlines.ui.flight.detail.AirNetRepo
import com.melrefen.airlines.ui.flight.detailmile.FlightBlankItem

/**
 * 机票订单节点详情
 */
class BookFlightDetailCase(
    private val context: Context,
    private val flightNodeDetailCase: FlightNodeDetailCase,
    private val flightSegInfoCase: FlightSegInfoCase
) {

    fun createDetail(
        info: TicketProcessInfo,
        anciFlightQueryInfoPop: CmsInfo?,
        anciSuiteQueryInfo: CmsInfo?,
        smartUpgradeInfo: CmsInfo?,
        mealPreorderInfo: CmsInfo?
    ): BookFlightDetail {
        // 拼装航班详情内容
        val items =
            buildItems(info, anciFlightQueryInfoPop, anciSuiteQueryInfo, smartUpgradeInfo, mealPreorderInfo)
        // 多段行程时需要标注航段的段数信息
        val title = if (info.tripType.isMultiTrip()) {
            // The title carries the segment count; a null multiFlightMsgInfos gives 0, which
            // matches the empty list that buildMultiTripItems returns in that case.
            context.getString(
                R.string.ticket_book__format_total_index,
                info.multiFlightMsgInfos?.size ?: 0,
            )
        } else {
            context.getString(R.string.ticket_book__total_trip_detail)
        }
        // The list holds BookFlightSeg, node objects, FlightBlankItem and CheckinInfo values side
        // by side, so whatever renders it must dispatch on each element's runtime type.
        return BookFlightDetail(title, info.isInter, items)
    }

    // 构建航班详情内容
    private fun buildItems(
        info: TicketProcessInfo,
        anciFlightQueryInfoPop: CmsInfo?,
        anciSuiteQueryInfo: CmsInfo?,
        smartUpgradeInfo: CmsInfo?,
        mealPreorderInfo: CmsInfo?
    ): List<Any> {
        // isMultiTrip is tested before isAnyRoundTrip, so a trip type matching both goes to the
        // multi-trip builder; a type matching neither is built as one-way.
        return when {
            info.tripType.isMultiTrip() -> buildMultiTripItems(
                info,
                anciFlightQueryInfoPop, anciSuiteQueryInfo, smartUpgradeInfo, mealPreorderInfo
            )

            info.tripType.isAnyRoundTrip() -> buildRoundTripItems(
                info,
                anciFlightQueryInfoPop, anciSuiteQueryInfo, smartUpgradeInfo, mealPreorderInfo
            )

            else -> buildOneWayItems(
                info,
                anciFlightQueryInfoPop, anciSuiteQueryInfo, smartUpgradeInfo, mealPreorderInfo
            )
        }
    }

    // 多段行程
    private fun buildMultiTripItems(
        info: TicketProcessInfo,
        anciFlightQueryInfoPop: CmsInfo?,
        anciSuiteQueryInfo: CmsInfo?,
        smartUpgradeInfo: CmsInfo?,
        mealPreorderInfo: CmsInfo?
    ): List<Any> {
        // For segments A, B, C the result is: segA, A's nodes, blank, segB, blank, segC, blank,
        // Last(3), then the merged check-in row if there is one.
        val ret = mutableListOf<Any>()
        val checks = mutableListOf<CheckinInfo>()
        // When multiFlightMsgInfos is null the result is empty, with no "Last" marker and no
        // check-in row.
        info.multiFlightMsgInfos?.let { multiFlightMsgInfos ->
            multiFlightMsgInfos.forEachIndexed { index, multiFlightMsgInfo ->
                val seg = BookFlightSeg()
                // The seg is added before its fields are set; the list holds the same object, so
                // the later assignments still show in the result.
                ret.add(seg)
                seg.segIndex = index
                // 第一段不折叠，其它的需要
                if (index == 0) {
                    seg.isExpand = true
                    seg.posType = "First"
                } else {
                    seg.isExpand = false
                    seg.posType = "Middle"
                }
                // 行程主信息
                seg.segInfo = flightSegInfoCase.formatItineraryInfo(multiFlightMsgInfo.airItineraryInfo)
                // Only the multi-trip builder sets canCollapse.
                seg.canCollapse = true
                // 行程具体航班节点信息
                val nodes = flightNodeDetailCase.buildNodeDetails(
                    multiFlightMsgInfo.airItineraryInfo,
                    info.tripType,
                    info.isInter,
                    collectAirNets(multiFlightMsgInfo.airItineraryInfo),
                    info.reserve != null,
                    multiFlightMsgInfo.selectedPricePoint.cabinDetail,
                    anciFlightQueryInfoPop,
                    anciSuiteQueryInfo,
                    smartUpgradeInfo,
                    mealPreorderInfo,
                    multiFlightMsgInfo.selectedPricePoint.priceSource == "TC"
                )
                // Every seg keeps its nodes, but only index 0, which starts expanded, also puts
                // them into the flat list. Later segments start collapsed, so their nodes live
                // only in seg.flightNodes. A null result inlines nothing.
                seg.flightNodes = nodes
                if (index == 0) {
                    ret.addAll(nodes ?: emptyList())
                }
                ret.add(FlightBlankItem())
                // 建议
                multiFlightMsgInfo.airItineraryInfo.checkinInfo?.let { checks.add(it) }
            }
            // 只有最后一个航程的seg标注行程结束
            val dest = multiFlightMsgInfos.size
            // The closing marker's index equals the segment count, for example 3 for three
            // segments, one past the highest real segIndex.
            ret.add(BookFlightSeg("Last", dest))

            // Check-in info from all segments is merged into at most one row; a null merge result,
            // including when no segment had check-in info, adds nothing.
            val checkin = FlightUtils.mergeCheckinInfos(checks)
            if (checkin != null) {
                ret.add(checkin)
            }
        }
        return ret
    }

    // 往返舱
    private fun buildRoundTripItems(
        info: TicketProcessInfo,
        anciFlightQueryInfoPop: CmsInfo?,
        anciSuiteQueryInfo: CmsInfo?,
        smartUpgradeInfo: CmsInfo?,
        mealPreorderInfo: CmsInfo?
    ): List<Any> {
        // The result is: go seg, go nodes, blank, back seg, back nodes, blank, Last(2), then the
        // merged check-in row if there is one. Both segments start expanded and their nodes are
        // inlined.
        val ret = mutableListOf<Any>()
        // 去程
        val startSeg = BookFlightSeg()
        // let only scopes `it` here; goFlightMsgInfo is read without a null check.
        info.goFlightMsgInfo.let {
            startSeg.segLabel = context.getString(R.string.ticket_book__go)
            startSeg.segInfo = flightSegInfoCase.formatItineraryInfo(it.airItineraryInfo)
            val nodes = flightNodeDetailCase.buildNodeDetails(
                it.airItineraryInfo,
                info.tripType,
                info.isInter,
                collectAirNets(it.airItineraryInfo),
                info.reserve != null,
                it.selectedPricePoint.cabinDetail,
                anciFlightQueryInfoPop,
                anciSuiteQueryInfo,
                smartUpgradeInfo,
                mealPreorderInfo,
                it.selectedPricePoint.priceSource == "TC"
            )
            startSeg.flightNodes = nodes
        }
        startSeg.posType = "First"
        startSeg.segIndex = 0
        startSeg.isExpand = true
        ret.add(startSeg)
        ret.addAll(startSeg.flightNodes.orEmpty())
        ret.add(FlightBlankItem())

        // 返程
        val endSeg = BookFlightSeg()
        info.backFlightMsgInfo.let {
            endSeg.segLabel = context.getString(R.string.ticket_book__back)
            endSeg.segInfo = flightSegInfoCase.formatItineraryInfo(it.airItineraryInfo)
            val nodes = flightNodeDetailCase.buildNodeDetails(
                it.airItineraryInfo,
                info.tripType,
                info.isInter,
                collectAirNets(it.airItineraryInfo),
                info.reserve != null,
                it.selectedPricePoint.cabinDetail,
                anciFlightQueryInfoPop,
                anciSuiteQueryInfo,
                smartUpgradeInfo,
                mealPreorderInfo,
                it.selectedPricePoint.priceSource == "TC"
            )
            endSeg.flightNodes = nodes
        }
        // The return segment gets position "Middle" and index 1, so the "Last" marker at index 2
        // follows the same numbering as the multi-trip list.
        endSeg.posType = "Middle"
        endSeg.segIndex = 1
        endSeg.isExpand = true
        ret.add(endSeg)
        ret.addAll(endSeg.flightNodes.orEmpty())
        ret.add(FlightBlankItem())

        // 标注行程结束
        ret.add(BookFlightSeg("Last", 2))

        // 可能存在的建议
        val checks = mutableListOf<CheckinInfo>()
        // Go check-in info is added before return check-in info, and mergeCheckinInfos receives
        // them in that order.
        info.goFlightMsgInfo.airItineraryInfo.checkinInfo?.let {
            checks.add(it)
        }
        info.backFlightMsgInfo.airItineraryInfo.checkinInfo?.let {
            checks.add(it)
        }
        FlightUtils.mergeCheckinInfos(checks)?.let {
            ret.add(it)
        }

        return ret
    }

    // 单程
    private fun buildOneWayItems(
        info: TicketProcessInfo,
        anciFlightQueryInfoPop: CmsInfo?,
        anciSuiteQueryInfo: CmsInfo?,
        smartUpgradeInfo: CmsInfo?,
        mealPreorderInfo: CmsInfo?
    ): List<Any> {
        // The result is: a single "Only" seg at index 0, its nodes, a blank, then the itinerary's
        // check-in info if present.
        val ret = mutableListOf<Any>()
        info.goFlightMsgInfo.let {
            val nodes = flightNodeDetailCase.buildNodeDetails(
                it.airItineraryInfo,
                info.tripType,
                info.isInter,
                collectAirNets(info.goFlightMsgInfo.airItineraryInfo),
                info.reserve != null,
                it.selectedPricePoint.cabinDetail,
                anciFlightQueryInfoPop,
                anciSuiteQueryInfo,
                smartUpgradeInfo,
                mealPreorderInfo,
                it.selectedPricePoint.priceSource == "TC"
            )
            val seg = BookFlightSeg(
                "Only",
                0,
                segLabel = null,
                segInfo = flightSegInfoCase.formatItineraryInfo(info.goFlightMsgInfo.airItineraryInfo),
                flightNodes = nodes,
                isExpand = true
            )
            ret.add(seg)
            ret.addAll(seg.flightNodes.orEmpty())
            ret.add(FlightBlankItem())
            // Unlike the other builders, the check-in info is added as is without
            // mergeCheckinInfos, and no "Last" marker follows.
            it.airItineraryInfo.checkinInfo?.let { info ->
                ret.add(info)
            }
        }

        return ret
    }

    /**
     * 过滤AirNet数据
     */
    private fun collectAirNets(itinerary: AirItinerary): List<AirNet> {
        // A missing flight number or date becomes an empty string before the lookup. hasAirNet
        // gates findAirNet, and a null result is skipped. Entries follow the order of
        // itinerary.flightNodes, and two nodes with the same flight number and date each add their
        // own entry.
        val netList = mutableListOf<AirNet>()
        itinerary.flightNodes.forEach { node ->
            val flightNo = node.plane?.fltNo ?: ""
            val date = node.place.date ?: ""
            if (AirNetRepo.hasAirNet(flightNoStr = flightNo, date = date)) {
                val airNet = AirNetRepo.findAirNet(node.plane?.fltNo ?: "", node.place.date ?: "")
                airNet?.also { netList.add(it) }
            }
        }
        return netList
    }
}
