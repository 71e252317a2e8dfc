package com.melrefen.airlines.ui.flight.detailmile

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.ui.flight.detail.FlightPage

/**
 * Returns 0 when pages is empty or nothing matches.
 */
internal fun selectCabinTabIndex(
    pages: List<FlightPage>,
    cabinClass: CabinClass,
    preferEconomy: Boolean
): Int {
    // Economy preference ignores isEnable and the requested cabinClass.
    if (preferEconomy) {
        return pages.indexOfFirst {
            it.cabinClassAlias == CabinClass.ECONOMY
        }.coerceAtLeast(0)
    }

    // Last enabled page of the requested cabin class
    val specifiedCabinIndex = pages.indexOfLast {
        it.isEnable && it.cabinClassAlias == cabinClass
    }
    if (specifiedCabinIndex >= 0) {
        return specifiedCabinIndex
    }

    // Otherwise the first enabled page, or the first page if none is enabled
    val firstEnableCabinIndex = pages.indexOfFirst { it.isEnable }
    return firstEnableCabinIndex.coerceAtLeast(0)
}
