/*
 * Stores a reduced form of the full search outcome as the fast result for requestForTag, but only
 * when useFast is set.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult

private fun FlightRepo.handleEyeOtaGoResult(
    eyeFull: Result<FlightSearchResult>,
    useFast: Boolean,
    requestForTag: QueryFlightRequest
) {
    // Empty-flight errors map to null and other errors are kept; a Success keeps only true, not
    // its data.
    val finalResult = when (eyeFull) {
        is Result.Error -> if (eyeFull.throwable?.isEmptyFlightError() == true) null else eyeFull
        Result.Loading -> Result.Loading
        is Result.Success -> Result.Success(true)
    }

    if (useFast) {
        localDataSource.updateEyeFastResult(requestForTag, finalResult)
    }
}
