/*
 * Writes null as the stored fast result under the request's fast tag, but only when a fast search
 * ends by cancellation.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForEye
import java.util.concurrent.CancellationException

private fun FlightRepo.handleEyeGoError(
    throwable: Throwable?,
    useFast: Boolean,
    request: QueryFlightRequest
) {
    if (throwable is CancellationException && useFast) {
        localDataSource.updateEyeFastResult(request.tagForEye(useFast), null)
    }
}
