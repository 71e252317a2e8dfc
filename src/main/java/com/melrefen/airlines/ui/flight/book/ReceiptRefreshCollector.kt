/*
 * Refreshes receipt info on each receipt way emission, but only when the view model says a receipt
 * is needed; the emitted way itself is unused.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.book.ReceiptGetWay

import kotlinx.coroutines.flow.FlowCollector

internal class ReceiptRefreshCollector(private val model: BookFlightViewModel) : FlowCollector<ReceiptGetWay?> {
    override suspend fun emit(value: ReceiptGetWay?) {
        if (model.isReceiptNeeded()) {
            model.refreshReceiptInfo()
        }
    }
}
