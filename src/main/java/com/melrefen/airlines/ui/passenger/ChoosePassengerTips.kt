package com.melrefen.airlines.ui.passenger

/**
 * A tips row of the passenger chooser (for example the family-account hint); [tips] is HTML and is
 * rendered by [ChoosePassengerTipsBinder].
 */
data class ChoosePassengerTips(
    val tips: String
)
