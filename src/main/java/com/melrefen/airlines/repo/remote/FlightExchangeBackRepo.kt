/*
 * Queries return flights for a ticket exchange by sending the FlightExchangeBackRequest to
 * exchangeBackFlights and returning the Observable produced by ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest
import com.melrefen.airlines.repo.response.flightexchange.FlightResultApiModel
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FlightExchangeBackRepo {
    fun queryFlightBack(request: FlightExchangeBackRequest): Observable<ApiResponse<FlightResultApiModel>> {
        // The request goes to the service without an ApiRequestWrap or ApiRequest wrapper.
        return ApiObservables.handle(
            AppComponent.hnaApiService().exchangeBackFlights(request)
        )
    }
}
