package com.melrefen.airlines.api.model.trips

/**
 * 推荐航班data
 */
class RecommendFlightData {
    /** 推荐航班列表 */
    var flights: List<RecommendFlight>? = null
}
