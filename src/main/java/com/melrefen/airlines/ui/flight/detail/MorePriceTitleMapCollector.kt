package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import kotlinx.coroutines.flow.FlowCollector

/** Maps each price item to its family name, or an empty string when it has none. */
class MorePriceTitleMapCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value yields an empty string; any other type throws ClassCastException.
        val item = value as FlightPriceItem?
        val familyName = item
            ?.pricePoint
            ?.familyName
            ?: ""
        collector.emit(familyName)
    }
}
