/*
 * Writes null as the stored fast result for requestForTag when a fast search is cancelled; unlike
 * handleEyeGoError, the caller passes the tag request directly.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import java.util.concurrent.CancellationException

private fun FlightRepo.handleEyeOtaGoError(
    throwable: Throwable?,
    useFast: Boolean,
    requestForTag: QueryFlightRequest
) {
    if (throwable is CancellationException && useFast) {
        localDataSource.updateEyeFastResult(
            requestForTag,
            null
        )
    }
}
