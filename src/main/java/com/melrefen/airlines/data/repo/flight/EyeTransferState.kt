/*
 * Writes the progress of a search into the local flight state for the request.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult

internal class EyeTransferState(
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
) {
    suspend operator fun invoke(result: Result<FlightSearchResult>) {
        // A Success is stored as Success(true), so the search result itself is dropped; Error and
        // Loading are stored as they come.
        repo.localDataSource.updateFlightState(
            request = request,
            result = when (result) {
                is Result.Error -> result
                Result.Loading -> Result.Loading
                is Result.Success -> Result.Success(true)
            }
        )
    }
}
