package com.melrefen.airlines.ui.passenger

/**
 * The "add passenger" row of the passenger chooser, drawn by [ChoosePassengerAddViewBinder]; a
 * Plus-member row shows [desc] in the member colour.
 */
data class ChoosePassengerAddItem(
    val desc: String = "",
    val isPlusMember: Boolean = false
)
