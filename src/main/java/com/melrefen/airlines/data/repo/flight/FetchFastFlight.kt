/*
 * Forwards a fast-flight search for the request to the repository's remote data source and returns
 * its result with no caching or mapping.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source

internal suspend fun fetchFastFlight(
    flightRepo: FlightRepo,
    request: QueryFlightRequest,
    fromUser: Boolean,
    source: Source,
): FlightSearchResult = flightRepo.remoteDataSource.searchFastFlight(request, fromUser, source)
