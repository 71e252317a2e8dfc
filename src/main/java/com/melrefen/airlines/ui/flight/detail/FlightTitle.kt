package com.melrefen.airlines.ui.flight.detail

/**
 * The title bar of the result and detail screens: departure place, arrival place and the word
 * between them (e.g. "去" or "返").
 */
data class FlightTitle(
    val fromPlace: String,
    val toPlace: String,
    val middleTitle: String,
)
