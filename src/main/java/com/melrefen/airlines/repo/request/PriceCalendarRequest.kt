/*
 * Carries a price calendar query: origin, destination, cabin, an optional departure date, and
 * whether each end is a city.
 */
package com.melrefen.airlines.repo.request

import com.melrefen.airlines.api.model.flight.FlightRequest

data class PriceCalendarRequest(
    val orgCode: String,// 出发机场或城市
    val dstCode: String, // 到达机场或城市
    val cabin: String,
    val goDate: String? = null,
    override val isOrgCity: Boolean = false, // 出发机场为城市
    override val isDstCity: Boolean = false    // 到达机场为城市
) : FlightRequest
