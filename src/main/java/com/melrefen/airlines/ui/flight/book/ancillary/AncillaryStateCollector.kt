/*
 * Passes each emitted ancillary state to AncillaryStateObserver.applyState, which hands it to the
 * activity's updateState.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.ui.flight.book.BookAncillaryState
import kotlinx.coroutines.flow.FlowCollector

internal class AncillaryStateCollector(private val activity: BookAncillaryActivity) :
    FlowCollector<BookAncillaryState> {
    override suspend fun emit(state: BookAncillaryState) {
        AncillaryStateObserver.applyState(activity, state)
    }
}
