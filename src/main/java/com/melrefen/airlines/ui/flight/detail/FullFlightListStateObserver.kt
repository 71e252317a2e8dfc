/*
 * Maps each full flight list Result onto the activity's error hint: only an Error shows it.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

class FullFlightListStateObserver(private val activity: FlightDetailActivity) :
    FlowCollector<Result<Int>> {
    override suspend fun emit(result: Result<Int>) {
        // Debug text is built but not used.
        "fullFlightListState: $result"
        // Loading, Success and any other value all hide the hint, so a later non-error result
        // clears an earlier error.
        when (result) {
            is Result.Error -> {
                activity.updateErrorHintView(true)
            }

            Result.Loading -> {
                activity.updateErrorHintView(false)
            }

            is Result.Success -> {
                activity.updateErrorHintView(false)
            }

            else -> {
                activity.updateErrorHintView(false)
            }
        }
    }
}
