/*
 * Passes along-passenger queries straight to the data source without changing request or result,
 * but it requires a non-null request.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.repo.request.FlightAlongPsrRequest
import com.melrefen.airlines.repo.response.FlightAlongPsrResp
import rx.Observable

class FlightAlongPassengerRepo(private val flightAlongPassengerDataSource: FlightAlongPassengerDataSource) {

    fun queryAlongPassenger(request: FlightAlongPsrRequest): Observable<FlightAlongPsrResp> {
        return flightAlongPassengerDataSource.queryAlongPassenger(request)
    }
}
