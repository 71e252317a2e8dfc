/*
 * Feeds each non-null search result into the view model through handleSearchResult. Its
 * shoppingResponseId then drives coupons, activities and both stored ids.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FlightSearchResult
import kotlinx.coroutines.flow.FlowCollector

class FlightSearchResultCollector(private val model: FlightListViewModel) : FlowCollector<FlightSearchResult?> {
    override suspend fun emit(value: FlightSearchResult?) {
        value?.let {
            model.handleSearchResult(it)
            model.updateCouponsFor(shoppingId = it.shoppingResponseId)
            model.updateActivitiesFor(shoppingId = it.shoppingResponseId)
            model.setShoppingResponseId(it.shoppingResponseId)
            model.setShoppingId(it.shoppingResponseId)
        }
        // This check runs for null emissions too, so a null still resets state when flight data is
        // present.
        if (model.hasFlightData()) {
            model.resetSearchState()
        }
    }
}
