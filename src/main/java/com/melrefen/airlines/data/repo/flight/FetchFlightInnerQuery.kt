/*
 * Forwards a flight query, with its fromUser flag and source, straight to remoteDataSource and
 * returns that search result without branching or caching.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source

internal suspend fun FlightRepo.fetchFlightInnerQuery(
    queryFlightRequest: QueryFlightRequest,
    fromUser: Boolean,
    source: Source,
): FlightSearchResult {
    return remoteDataSource.queryFlight(
        queryFlightRequest,
        fromUser,
        source,
    )
}
