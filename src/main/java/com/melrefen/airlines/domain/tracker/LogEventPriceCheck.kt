/*
 * Assembles the fare-query tracking parameters from the booking's selected flights. invoke chooses
 * the segments, asks the TrackerManager for each segment's cabin name, sums the adult prices and
 * records the query outcome in one flat map.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo
import kotlin.jvm.functions.Function0

// 查询运价
internal class LogEventPriceCheck(
    private val ticketProcessInfo: TicketProcessInfo,
    private val isSuccess: Boolean,
    private val errorCode: String?,
    private val specialZone: String?,
    private val changeType: String?,
    private val manager: TrackerManager
) : Function0<Map<String, Any>?> {

    /**
     * A non-empty multiFlightMsgInfos list takes priority even for a round trip. The map is always
     * built, so null is never returned here.
     */
    override fun invoke(): Map<String, Any>? {

        // 航班信息
        val flightMsgInfos = when {
            // 联程航班
            ticketProcessInfo.multiFlightMsgInfos?.isNotEmpty() == true -> ticketProcessInfo.multiFlightMsgInfos

            // 往返程航班
            ticketProcessInfo.tripType.isAnyRoundTrip() -> listOf(
                ticketProcessInfo.goFlightMsgInfo,
                ticketProcessInfo.backFlightMsgInfo
            )

            // 单程航班
            else -> listOf(ticketProcessInfo.goFlightMsgInfo)
        }

        // 舱位名称
        val identifyCabinNames = flightMsgInfos.map {
            // One entry per segment, in segment order; a segment without a selected price point
            // still passes null to the manager.
            manager.priceCabinNamesFor(pricePoint = it.selectedPricePoint)
        }

        // 总价
        val totalPrice =
            flightMsgInfos.sumOf { it.selectedPricePoint?.adtPrice?.toDoubleOrNull() ?: 0.0 }
                .toFloat()

        // 总价字符串
        val totalPriceStr = if (totalPrice % 1 == 0f) {
            // Whole totals drop the decimal part, for example 1280.0 becomes "1280"; missing or
            // unparseable adult prices count as 0.
            totalPrice.toInt().toString()
        } else {
            // Fractional totals keep Float formatting, for example 1280.5 stays "1280.5".
            totalPrice.toString()
        }

        // 请求结果
        val queryResponse =
            "{\"success\": $isSuccess, \"errorCode\": \"${errorCode.takeIf { isSuccess.not() }.orEmpty()}\"}"

        // 缓存请求
        val isCacheQuery = flightMsgInfos.firstOrNull()?.airItineraryInfo?.isCacheSearch ?: false

        // The error code is filled only on failure and is empty on success; the cache flag comes
        // from the first segment alone and defaults to false.
        return mapOf(
            "HU_APP_flight_org_array" to flightMsgInfos.mapNotNull { it.orgCode }.joinToString(","),
            "HU_APP_flight_dst_array" to flightMsgInfos.mapNotNull { it.dstCode }.joinToString(","),
            "HU_APP_cabin_type" to identifyCabinNames.joinToString(","),
            "HU_APP_flight_price" to totalPrice,
            "HU_APP_flight_price_str" to totalPriceStr,
            "HU_APP_special_zone" to specialZone.takeIf { it.isNullOrBlank().not() }.orEmpty(),
            "HU_APP_query_response" to queryResponse,
            "HU_APP_cache_query" to isCacheQuery,
            "HU_APP_verify_change_type" to changeType.orEmpty()
        )
    }
}
