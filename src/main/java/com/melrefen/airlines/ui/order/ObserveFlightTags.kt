/*
 * Collects flightTagsFlow into FlightTagCollector, suspending until the flow ends or is cancelled.
 */
package com.melrefen.airlines.ui.order

internal suspend fun PayOrderFragment.observeFlightTags() {
    payOrderViewModel.flightTagsFlow.collect(FlightTagCollector(this))
}
