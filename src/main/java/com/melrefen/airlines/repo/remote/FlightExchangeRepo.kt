/*
 * Queries outbound flights for a ticket exchange: the FlightExchangeRequest is handed to
 * exchangeFlights unchanged and unwrapped, and the call is returned as an Observable through
 * ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.request.FlightExchangeRequest
import com.melrefen.airlines.repo.response.flightexchange.FlightResultApiModel
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FlightExchangeRepo {
    fun queryFlight(request: FlightExchangeRequest): Observable<ApiResponse<FlightResultApiModel>> {
        return ApiObservables.handle(
            AppComponent.hnaApiService().exchangeFlights(request)
        )
    }
}
