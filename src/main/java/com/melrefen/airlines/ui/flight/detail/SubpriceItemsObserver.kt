/*
 * Shows the activity's sub-price chooser whenever a non-empty list of flight price items arrives.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import kotlinx.coroutines.flow.FlowCollector

class SubpriceItemsObserver(private val activity: FlightDetailActivity) :
    FlowCollector<List<FlightPriceItem>> {
    override suspend fun emit(value: List<FlightPriceItem>) {
        // An empty list does nothing here, so a chooser that is already shown stays shown.
        if (value.isNotEmpty()) {
            activity.showChooseSubpriceView()
        }
    }
}
