package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.bookcheck.CheckMessage

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets each collected list as the value of [BookFlightViewModel.travelTips].
 */
internal class CheckMessageCollector(
    private val viewModel: BookFlightViewModel
) : FlowCollector<List<CheckMessage>?> {

    override suspend fun emit(value: List<CheckMessage>?) {
        // A null list is stored as is, replacing any earlier check messages.
        viewModel.travelTips.value = value
    }
}
