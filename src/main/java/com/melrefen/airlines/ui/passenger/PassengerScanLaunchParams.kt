/*
 * Holds scan launch card type choices and an optional default.
 */
package com.melrefen.airlines.ui.passenger

data class PassengerScanLaunchParams(
    val cardTypes: Array<String>,
    val defaultCardType: String?,
)
