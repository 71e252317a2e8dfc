package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.CabinClass

/**
 * cabinClass is fixed once built, while enable, price and firstPromote are var and can change
 * later.
 */
data class FlightPage(
    val cabinClass: CabinClass = CabinClass.ECONOMY,
    var enable: Boolean = true,
    var price: String? = null,
    var firstPromote: String? = null
) {
    /** The page's cabin class, under the name the cabin tabs and pagers read. */
    val cabinClassAlias: CabinClass
        get() = cabinClass

    /** Whether the page can be chosen: the value of [enable]. */
    val isEnable: Boolean
        get() = enable
}
