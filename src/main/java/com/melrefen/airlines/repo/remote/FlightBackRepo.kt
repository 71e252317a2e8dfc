/*
 * Queries return-leg flight itineraries: the caller's QueryBackAirItineraryRequest is wrapped with
 * ApiRequestWrap.data and sent to backFlights, and the resulting Observable is passed through
 * ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.QueryBackAirItineraryRequest
import com.melrefen.airlines.repo.response.QueryAirItineraryInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FlightBackRepo {
    /**
     * The request is forwarded as is; unlike FlightRepo.queryFlight, no fields are changed here.
     */
    fun queryFlightBack(request: QueryBackAirItineraryRequest): Observable<ApiResponse<QueryAirItineraryInfo>> {
        return ApiObservables.handle(
            AppComponent.hnaApiService().backFlights(
                ApiRequestWrap.data(
                    request
                )
            )
        )
    }
}
