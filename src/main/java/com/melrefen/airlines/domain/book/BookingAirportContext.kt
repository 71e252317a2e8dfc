package com.melrefen.airlines.domain.book

/**
 * 机场上下文
 */
data class BookingAirportContext(
    val bookType: String,
    val tripType: String,
    val specialZone: String?,
    // 搜索机场-起飞
    val searchOrgCode: String,
    // 搜索机场-降落
    val searchDstCode: String,
    // 航班机场-起飞
    val flightOrgCode: String?,
    // 航班机场-降落
    val flightDstCode: String?,
    val apiSource: String?,
    val productCategory: String? = null,
)
