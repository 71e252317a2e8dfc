/*
 * Writes each emitted contact tip string into the contactTips field of the view model's UI state.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.ui.flight.book.ContactState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ContactTipsCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // update retries the copy if the state changes concurrently, so fields set elsewhere are
        // not lost.
        model.mutableUiState.update {
            it.copy(
                contactTips = value
            )
        }
    }
}
