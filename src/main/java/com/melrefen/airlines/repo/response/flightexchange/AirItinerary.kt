/*
 * Holds one itinerary of a mile-exchange flight search: its flight segments, check-in data and
 * price groups, with paired Y and F values for lowest point, remaining count and price groups.
 */
package com.melrefen.airlines.repo.response.flightexchange

import com.melrefen.airlines.repo.response.flight.CheckinInfo
import com.melrefen.airlines.api.model.mile.FlightSeg

/**
 * Every property is nullable and defaults to null, so callers must handle absent fields.
 */
class AirItinerary(
    val duration: String? = null,
    val durationText: String? = null,
    val lowestPoint: String? = null,
    val lowestPointY: String? = null,
    val lowestPointF: String? = null,
    val seatNumber: String? = null,
    val remainY: String? = null,
    val remainF: String? = null,
    val stopType: String? = null,
    val acrossDay: String? = null,
    val flightSegs: List<FlightSeg>? = null,
    val pricePointGroup: List<PricePointGroup>? = null,
    val pricePointGroupF: List<PricePointGroup>? = null, // 商务舱“里程价”价格组
    val checkinInfo: CheckinInfo? = null,
    val itineraryId: String? = null,
)
