/*
 * Pairs a cabin tab with its cabin class; DEFAULT is a hidden empty tab set to economy.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.CabinClass

data class CabinTabState(
    val cabinTab: CabinTab,
    val cabinClass: CabinClass
) {
    companion object {
        val DEFAULT: CabinTabState = CabinTabState(
            cabinTab = CabinTab(),
            cabinClass = CabinClass.ECONOMY
        )
    }
}
