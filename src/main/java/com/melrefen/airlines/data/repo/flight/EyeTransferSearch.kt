/*
 * Fetches transfer flights for the stored request and source from the air eye data source; the eye
 * transfer collector passes it as the remote fetcher.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source

internal class EyeTransferSearch(
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
    private val source: Source,
) {
    suspend operator fun invoke(): FlightSearchResult {
        return repo.airEyeDataSource.searchTransferFlightList(request = request, source = source)
    }
}
