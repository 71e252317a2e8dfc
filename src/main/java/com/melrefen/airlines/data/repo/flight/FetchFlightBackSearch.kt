/*
 * Routes a return-flight query by the request's apiSource and returns the chosen data source's
 * result unchanged.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.flight.FlightSearchResult

internal suspend fun FlightRepo.fetchFlightBackSearch(
    queryFlightRequest: QueryBackFlightRequest,
): FlightSearchResult {
    // Only ApiSource.EYE goes to airEyeDataSource; every other value goes to remoteDataSource.
    return if (queryFlightRequest.apiSource == ApiSource.EYE) {
        airEyeDataSource.queryBackFlight(queryFlightRequest)
    } else {
        remoteDataSource.queryBackFlight(queryFlightRequest)
    }
}
