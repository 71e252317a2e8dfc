/*
 * Holds the prepared display values for one flight card: tip texts, date, departure and arrival
 * places and times, segment nodes, route, cabin, baggage, price rights and promotion fields.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.flight.AirNetShowInfo
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.ui.flight.route.FlightRouteUiModel
import com.melrefen.airlines.view.SegNodeView

/**
 * flightInfo, isInternation, detailList and netWorkTipMap are var, and a data class counts them in
 * equals and hashCode, so changing them alters the card's hash.
 */
data class FlightCard(
    val topTip: String?,
    val topCheckInTip: String? = null,
    val topCheckInUrl: String? = null,
    val flightDate: String?,
    var flightInfo: CharSequence?,
    var isInternation: Boolean,
    val startPlace: String,
    val startTime: String,
    val endPlace: String,
    val endTime: String,
    val acrossDay: String?,
    val nodes: List<SegNodeView.Node>,
    val route: FlightRouteUiModel? = null,
    val isBackTrip: Boolean = false,
    val cabin: String? = null,
    val baggageTip: String? = null,
    var detailList: List<Any> = emptyList(),
    val diffRightUrl: String? = null,
    val fullPrice: String = "",
    val rightTable: List<RightTable>? = null,
    var netWorkTipMap: Map<String, AirNetShowInfo> = mutableMapOf(),
    val connectingFlightsTip: String? = null,
    val unionType: String? = null,
    val mixedCabin: Boolean = false,
    val promotionCodes: String? = null,
    val promotionName: String? = null,
)
