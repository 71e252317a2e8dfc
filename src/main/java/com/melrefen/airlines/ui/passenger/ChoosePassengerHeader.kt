package com.melrefen.airlines.ui.passenger

/**
 * A group title row of the passenger chooser, drawn by [ChoosePassengerHeaderBinder].
 */
data class ChoosePassengerHeader(
    val title: String? = null
)
