package com.melrefen.airlines.repo.response.flightexchange

/**
 * 航班搜索结果API数据模型
 */
class FlightResultApiModel(
    val shoppingKey: String,
    var airItineraries: List<AirItinerary> = emptyList(),
    val tripType: String,
    val isInternal: Boolean = false,
    val isAmerica: Boolean = false,
    val ojKey: String? = null,
)
