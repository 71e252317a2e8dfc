package com.melrefen.airlines.business.passenger

/**
 * What the choose-passenger dialog shows besides the list: whether passengers may be added from it,
 * the extra message under the list (null for none), and whether the list is of household members
 * (a mile account of type "F"), whose own bottom tip replaces the default one.
 */
data class PassengerChoice(
    val addVisible: Boolean,
    val extraMsg: String?,
    val isHouseholdMember: Boolean = false,
)
