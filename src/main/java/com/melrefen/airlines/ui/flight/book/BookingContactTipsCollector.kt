package com.melrefen.airlines.ui.flight.book

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Writes each collected tip text into the state of [BookFlightViewModel.contactStateFlow].
 */
internal class BookingContactTipsCollector(
    private val viewModel: BookFlightViewModel
) : FlowCollector<String?> {

    override suspend fun emit(tips: String?) {
        // update retries copy atomically, so concurrent changes to other fields survive; null tips
        // clear contactTips.
        viewModel.contactStateFlow.update { state ->
            state.copy(contactTips = tips)
        }
    }
}
