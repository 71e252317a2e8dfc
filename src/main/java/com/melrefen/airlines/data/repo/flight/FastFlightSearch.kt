/*
 * Fetches a fast flight search from the remote data source and returns it.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source

internal class FastFlightSearch(
    private val repo: FlightRepo,
    private val request: QueryFlightRequest,
    private val fromUser: Boolean,
    private val source: Source,
) {
    suspend operator fun invoke(): FlightSearchResult {
        val result = repo.remoteDataSource.searchFastFlight(
            request = request,
            fromUser = fromUser,
            source = source,
        )
        // Stores the result only when the request has no cache entry yet, so an earlier cached
        // result is kept; the fresh result is returned either way.
        if (repo.localDataSource.queryCache(request) == null) {
            repo.cacheResultOf(request, result)
        }
        return result
    }
}
