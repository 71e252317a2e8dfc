/*
 * Fetches transfer flights from the air eye data source using the request held as requestCopy; it
 * adds no caching or error handling.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source

internal class EyeTransferTransferSearch(
    private val repo: FlightRepo,
    private val requestCopy: QueryFlightRequest,
    private val source: Source,
) {
    suspend operator fun invoke(): FlightSearchResult {
        return repo.airEyeDataSource.searchTransferFlightList(request = requestCopy, source = source)
    }
}
