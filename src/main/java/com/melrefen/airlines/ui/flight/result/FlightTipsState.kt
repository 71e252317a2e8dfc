package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.api.model.bookcheck.CheckMessage

/** Travel tips shown above a domestic cash result list; empty hides the tips bar. */
data class FlightTipsState(
    val tips: List<CheckMessage> = emptyList(),
)
