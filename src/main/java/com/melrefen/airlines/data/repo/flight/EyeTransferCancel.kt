/*
 * Resets the stored flight state for the request to null when the search ends by cancellation; any
 * other throwable, or null, changes nothing.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import java.util.concurrent.CancellationException

internal class EyeTransferCancel(
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
) {
    suspend operator fun invoke(e: Throwable?) {
        if (e is CancellationException) {
            repo.localDataSource.updateFlightState(request = request, result = null)
        }
    }
}
