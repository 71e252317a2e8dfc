/*
 * Runs one booking attempt for a reserve item and reports progress and outcome on the view model's
 * navigation flow. It optionally shows loading, prepares the booking to get a flight number, emits
 * BookFlight and then reloads.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.repo.response.optimize.Reserve
import com.melrefen.airlines.domain.book.toUserMessage
import java.util.concurrent.CancellationException

class ClickBookAction(
    private val showLoading: Boolean,
    private val model: FlightDetailViewModel,
    private val reserveItem: Reserve,
) {
    suspend operator fun invoke() {
        // Once an error is shown, the loading indicator is not hidden here.
        var hasError = false
        try {
            if (showLoading) {
                model.navigationFlow.emit(FlightDetailNavigationAction.Loading)
            }
            val flightNo = model.prepareBooking(reserveItem)

            model.navigationFlow.emit(FlightDetailNavigationAction.BookFlight(flightNo))
            model.reloadAfterBook()
        } catch (c: CancellationException) {
            throw c
        } catch (r: Throwable) {
            val message = r.toUserMessage()
            hasError = true
            model.navigationFlow.emit(FlightDetailNavigationAction.ShowError(message))
        } finally {
            if (!hasError) {
                // tryEmit does not suspend, so this still runs when the coroutine was cancelled.
                model.navigationFlow.tryEmit(FlightDetailNavigationAction.HideLoading)
            }
            // The action-loading flag is cleared on every exit: success, error or cancellation.
            model.setActionLoading(false)
        }
    }
}
