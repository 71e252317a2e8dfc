/*
 * Pushes each emitted list of check messages straight into the view model's loading-items state,
 * replacing the list it held before.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import kotlinx.coroutines.flow.FlowCollector

class CheckMessageCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<List<CheckMessage>> {
    override suspend fun emit(value: List<CheckMessage>) {
        model.loadingItemsState.value = value
    }
}
