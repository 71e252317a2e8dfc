package com.melrefen.airlines.data.model.flight

import org.threeten.bp.Instant

/**
 * 航班搜索的结果
 */
data class FlightSearchResult(
    val shoppingKey: String,
    val shoppingResponseId: String = "",
    val isInternational: Boolean = false,
    @JvmField
    val airItineraries: List<AirItinerary> = emptyList(),
    val flightGroups: List<FlightGroup> = emptyList(),
    val goAirItinerary: AirItinerary? = null,
    @JvmField
    val memberDayConfig: MemberDayConfig? = null,
    val eyeMemberDayConfig: MemberDayConfig? = null,
    @JvmField
    val zjConfig: ZjConfig? = null,
    @JvmField
    val vipRefundTip: String? = null,
    val eyeVipRefundTip: String? = null,
    val isFast: Boolean = false,
    // 系统时间
    val sysTime: Instant? = null,
    val fullAirlines: List<Triple<String, String, Boolean>> = emptyList(),
    // 往返合并查询时回程的 shoppingResponseId
    val backShoppingResponseId: String = ""
)
