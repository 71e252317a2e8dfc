/*
 * Runs the fast OTA flight search on airEyeDataSource for the request and source, with no session;
 * emitEyeOtaGoFlow calls it on its fast path.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source

private suspend fun FlightRepo.eyeOtaGoValue(
    request: QueryFlightRequest,
    source: Source
): FlightSearchResult {
    return airEyeDataSource.searchOtaGoFastFlightList(
        queryFlightRequest = request,
        session = null,
        source = source
    )
}
