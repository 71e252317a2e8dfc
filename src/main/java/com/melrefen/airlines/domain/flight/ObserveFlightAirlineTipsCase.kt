/*
 * Builds the booking-service tip text for the selected flight. It loads airline contact info from
 * the CMS manager and collects carrier codes from the selected itinerary. It then takes the first
 * "tips2" CMS entry that matches on type, value, cash or mile, completeness, airlines, trip type
 * and, for one-way trips, stop type. Carrier names and, for the non-gj variant, phone placeholders
 * are substituted into that entry's rich text, which is then converted from HTML. A failure
 * loading airline info yields null.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.domain.SuspendingWorkUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightData
import com.melrefen.airlines.ui.flight.resultmile.FlightItem
import com.zalnolia.hnairlib.utils.Html
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * 根据CMS配置(tips2)生成预订服务提示，返回已处理过html的文本
 */
class ObserveFlightAirlineTipsCase @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val cmsManager: CmsManager,
) : SuspendingWorkUseCase<ObserveFlightAirlineTipsCase.Params, CharSequence?>() {

    companion object {}

    /**
     * flightData.secondaryData must be a FlightItem, since it is cast below. allFlightData holds
     * the other booked items, whose nodes are pooled ahead of the selected flight's.
     */
    data class Params(
        val flightData: FlightData,
        val isCash: Boolean,
        val allFlightData: List<MileBookTicketInfo>,
    )

    override suspend fun doWork(params: Params): CharSequence? {
        return withContext(Dispatchers.IO) {
            // Any throwable from the airline info request ends the whole call with a null result
            // instead of propagating.
            val airlineInfoList = try {
                cmsManager.requestAirlineInfo()
            } catch (throwable: Throwable) {
                return@withContext null
            }
            val data = params.flightData
            val isCash = params.isCash
            val allFlightData = params.allFlightData
            val isComplete = data.isComplete

            val allFlightNodes = mutableListOf<FlightNode>()
            val allSegs = mutableListOf<FlightSeg>()
            allFlightData.forEach { bean ->
                allSegs.addAll(
                    bean.flightPriceItem
                        .airItinerary
                        .flightSegs
                )
            }
            // Booked items' nodes go in first and the selected flight's nodes after, so the
            // firstOrNull below picks the first booked node whenever allFlightData has segments.
            allFlightNodes.addAll(allSegs.flatMap { it.flightNodes })

            // Throws ClassCastException if secondaryData is not a FlightItem.
            val segs = (data.secondaryData as FlightItem).airItinerary.flightSegs
            val tempFlightNodes = mutableListOf<FlightNode>()
            segs.forEach { seg ->
                tempFlightNodes.addAll(seg.flightNodes)
            }
            allFlightNodes.addAll(tempFlightNodes)

            // Each node contributes majorityCarrier, or airline when that is null, and nothing
            // when both are null. distinct keeps first-seen order.
            val airlineCodes = mutableListOf<String>()
            segs.forEach { seg ->
                seg.flightNodes.forEach { node ->
                    (node.plane?.majorityCarrier ?: node.plane?.airline)?.let { airlineCodes.add(it) }
                }
            }
            val distinctAirlineCodes = airlineCodes.distinct()

            // Cash trips other than multi-trip look up contact info by the first pooled node's
            // airline, ignoring case. All other cases use the "HU" entry. The result is null when
            // nothing matches, and the phone placeholders then become empty strings.
            val filterAirlineInfo = if (isCash && data.tripType != TripType.MULTI_TRIP) {
                val code = allFlightNodes.firstOrNull()
                airlineInfoList
                    .filter { it.airlineCode.equals(code?.plane?.airline, true) }
                    .firstOrNull()
            } else {
                airlineInfoList
                    .filter { it.airlineCode.equals("HU", true) }
                    .firstOrNull()
            }

            // Example: a complete mile booking on a multi-trip gives false || false, so useGjTips
            // is false and the tip type is "bookServiceTips-gn-new".
            val useGjTips = isComplete && (isCash || data.tripType != TripType.MULTI_TRIP)
            val tipsType = if (useGjTips) "bookServiceTips-gj" else "bookServiceTips-gn-new"

            // flatMapLatest turns each emitted config list into single entries and drops a list
            // still being scanned when a newer one arrives. first() below suspends until an entry
            // passes the filter, and throws NoSuchElementException if the flow completes without
            // one.
            cmsManager.configFlow("tips2")
                .flatMapLatest { it.asFlow() }
                .filter {
                    // The stop-type check runs only for one-way trips; any other trip type passes
                    // that clause automatically.
                    it.type.orEmpty().startsWith("bookServiceTips") &&
                            tipsType.equals(it.valValue, true) &&
                            // 现金或者里程
                            CmsHelper.isMatchCash(it, isCash) &&
                            CmsHelper.isMatchComplete(it, isComplete) &&
                            // 具体航司
                            CmsHelper.isMatchAirlines(it, distinctAirlineCodes) &&
                            // 行程类型
                            CmsHelper.isMatchTripType(
                                it,
                                TripTypeMapper.typeToCode(data.tripType).toString()
                            ) &&
                            if (data.tripType != TripType.ONE_WAY) true else {
                                // 单程时匹配经停类型
                                CmsHelper.isMatchStopType(
                                    it,
                                    (data.secondaryData as FlightItem).airItinerary.stopType
                                )
                            }
                }
                .map { cms ->
                    val airLineNamesStr = StringBuilder()
                    // Keyed by majorityCarrier, so a null key is possible. A repeated code keeps
                    // its first position but takes the last name seen.
                    val airlineCodeAndNameList = LinkedHashMap<String?, String?>()

                    segs.forEach { seg ->
                        seg.flightNodes.forEach {
                            airlineCodeAndNameList[it.plane?.majorityCarrier] =
                                it.plane?.majorityCarrierName
                        }
                    }

                    val replaceAirline =
                        airlineCodeAndNameList.keys.any { CmsHelper.isMatchReplaceAirline(cms, it) }
                    // Names are collected only when at least one carrier key satisfies the entry's
                    // replace-airline rule. Otherwise the builder stays empty and the tip is "".
                    if (replaceAirline) {
                        airlineCodeAndNameList.entries.forEach {
                            it.value?.let { it1 -> airLineNamesStr.append("$it1、") }
                        }
                    }

                    // A blank result is returned as an empty string, not null, and first() still
                    // completes with it.
                    if (airLineNamesStr.isBlank()) {
                        ""
                    } else {
                        // Drops the trailing separator, so "A、B、" becomes "A、B".
                        airLineNamesStr.delete(
                            airLineNamesStr.length - 1,
                            airLineNamesStr.length
                        )

                        var tips = cms.richText?.replace(
                            "{airlineCode}",
                            airLineNamesStr.toString(),
                        ).orEmpty()

                        if (!useGjTips) {
                            // Mile bookings and cash multi-trips use fixed numbers, given as a
                            // (shown, dialled) pair. Other cash trips take both values from the
                            // looked-up airline info.
                            val (airlineCallShow, airlineCall) = if (!isCash) {
                                "95339-8" to "95339"
                            } else {
                                when (data.tripType.isMultiTrip()) {
                                    true -> "95339" to "95339"
                                    else -> filterAirlineInfo?.serviceHotCallShow.orEmpty() to filterAirlineInfo?.serviceHotCall.orEmpty()
                                }
                            }
                            tips = tips.replace("{airlineCall}", airlineCall)
                                .replace("{airlineCallShow}", airlineCallShow)
                                .replace("{officeCall}", filterAirlineInfo?.officeCall.orEmpty())
                                .replace("{officeCallShow}", filterAirlineInfo?.officeCallShow.orEmpty())
                        }
                        Html.fromHtmlWithBreaks(tips)
                    }
                }
                .first()
        }
    }
}
