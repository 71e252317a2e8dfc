/*
 * Row data for ChoosePassengerChildInfantBinder: description text plus passenger-type flags.
 */
package com.melrefen.airlines.ui.passenger

data class ChoosePassengerChildIInfantItem(
    val desc:String = "",
    val isBeneficiaryPassenger: Boolean = false,
    val isChildPassenger: Boolean = false
)
