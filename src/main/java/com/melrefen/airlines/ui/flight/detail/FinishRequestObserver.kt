/*
 * Finishes the activity when a true value arrives; false values change nothing.
 */
package com.melrefen.airlines.ui.flight.detail

import kotlinx.coroutines.flow.FlowCollector

class FinishRequestObserver(private val activity: FlightDetailActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.finish()
        }
    }
}
