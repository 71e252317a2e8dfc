package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import kotlinx.coroutines.flow.FlowCollector

class ShoppingAdTagsObserver(private val activity: FlightDetailActivity) :
    FlowCollector<List<FlightPriceItem>> {
    override suspend fun emit(value: List<FlightPriceItem>) {
        // Empty lists are passed on too; nothing is filtered here.
        activity.updateShoppingAdTag(value)
    }
}
