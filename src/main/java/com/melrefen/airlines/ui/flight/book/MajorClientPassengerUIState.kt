/*
 * Screen state holding passenger rows and whether loading is in progress.
 */
package com.melrefen.airlines.ui.flight.book

data class MajorClientPassengerUIState(
    val passengers: List<PassengerWrapperUIState> = listOf(),
    val isLoading: Boolean = false
)
