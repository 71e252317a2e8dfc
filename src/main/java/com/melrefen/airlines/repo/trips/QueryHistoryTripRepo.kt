/*
 * Fetches history trips. queryHistoryTrip wraps the request with ApiRequestWrap.data, calls
 * historyTrips on the injected API service, applies handleResult and returns the observable, so
 * unlike the BaseRxRetrofitHttpRepo classes it holds no state.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.HistoryTripRequest
import com.melrefen.airlines.repo.response.HistoryTripResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class QueryHistoryTripRepo {

	fun queryHistoryTrip(request: HistoryTripRequest): Observable<ApiResponse<HistoryTripResponse>> =
		AppInjector.hnaApiService.historyTrips(ApiRequestWrap.data(request)).handleResult()
}
