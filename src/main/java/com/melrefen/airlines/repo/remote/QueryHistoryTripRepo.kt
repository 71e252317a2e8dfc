/*
 * Returns history trips for a HistoryTripRequest as an Observable, wrapping the request with
 * ApiRequestWrap.data and sending it to historyTrips through ApiObservables.observe.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.HistoryTripRequest
import com.melrefen.airlines.repo.response.HistoryTripResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class QueryHistoryTripRepo {
    fun queryHistoryTrip(request: HistoryTripRequest): Observable<ApiResponse<HistoryTripResponse>> = ApiObservables.observe(AppComponent.apiService().historyTrips(ApiRequestWrap.data(request)))
}
