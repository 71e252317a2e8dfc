package com.melrefen.airlines.ui.passenger

/**
 * Config that controls some ui logic before entry passenger choosing page.
 */
data class ChoosePassengerUiConfig(
    val showAddBtn: Boolean = true,
    val chooseTip: String? = null,
    val fromFamilyAccount: Boolean = false,
    val isPlusFamilyProduct: Boolean = false
)
