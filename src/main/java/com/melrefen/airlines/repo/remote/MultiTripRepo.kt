/*
 * Builds the multi-trip flight queries, an initial search and a follow-up search, each returning
 * Observable<ApiResponse<QueryAirItineraryInfo>> for the caller to subscribe to.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.MultiTripNextRequest
import com.melrefen.airlines.repo.request.MultiTripRequest
import com.melrefen.airlines.repo.response.QueryAirItineraryInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class MultiTripRepo {
    /**
     * Both methods share one shape: wrap the request with ApiRequestWrap.data, call
     * AppComponent.apiService(), then pass through ApiObservables.observe; they differ only in
     * request type and endpoint, multiFlights versus multiNextFlights.
     */
    fun queryFlight(request: MultiTripRequest): Observable<ApiResponse<QueryAirItineraryInfo>> = ApiObservables.observe(AppComponent.apiService().multiFlights(ApiRequestWrap.data(request)))
    fun queryNextFlight(request: MultiTripNextRequest): Observable<ApiResponse<QueryAirItineraryInfo>> = ApiObservables.observe(AppComponent.apiService().multiNextFlights(ApiRequestWrap.data(request)))
}
