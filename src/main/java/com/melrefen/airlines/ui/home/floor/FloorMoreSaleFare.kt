package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo

/**
 * The "more special fares" entry after the first sale item of a sale floor (FloorSale.value):
 * a tap opens the special-fare page with [link]'s parameters.
 */
data class FloorMoreSaleFare(val link: SpecialTicketParamInfo)
