/*
 * Maps a search outcome to the state saved for the eye-tagged request, storing it only when
 * useFast is set.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForEye
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult

class EyeGoFlow2(
    private val useFast: Boolean,
    private val repo: FlightRepo,
    private val request: QueryFlightRequest
) {
    suspend operator fun invoke(
        somePart: Result<FlightSearchResult>
    ) {
        // Success is stored as Success(true) rather than the flight data; an Error whose throwable
        // passes isEmptyFlightError becomes null, and other Errors and Loading are kept unchanged.
        val needCacheResult = when (somePart) {
            is Result.Error -> when {
                somePart.throwable?.isEmptyFlightError() == true -> null
                else -> somePart
            }

            is Result.Loading -> somePart
            is Result.Success -> Result.Success(true)
        }
        if (useFast) {
            repo.localDataSource.saveSearchState(request.tagForEye(useFast), needCacheResult)
        }
    }
}
