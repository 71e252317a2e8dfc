/*
 * Queries nearby-flight itineraries by wrapping a QueryAirItineraryRequest with
 * ApiRequestWrap.data, calling nearbyFlights and returning the Observable from
 * ApiObservables.handle; the request is sent unchanged.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.QueryAirItineraryRequest
import com.melrefen.airlines.repo.response.NearAirItineraryInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FlightNearRepo {
    fun queryNearFlight(request: QueryAirItineraryRequest): Observable<ApiResponse<NearAirItineraryInfo>> {
        return ApiObservables.handle(AppComponent.hnaApiService().nearbyFlights(ApiRequestWrap.data(request)))
    }
}
