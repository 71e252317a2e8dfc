/*
 * Fetches food point data. queryFoodPoint wraps the request with ApiRequestWrap.data, calls the
 * injected API service, applies handleResult and returns the observable for the caller to
 * subscribe to, so this class keeps no state.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.FoodPointRequest
import com.melrefen.airlines.repo.response.FoodPointResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import rx.Observable

class FoodPointRepo {
	fun queryFoodPoint(request: FoodPointRequest): Observable<ApiResponse<FoodPointResponse>> =
		AppInjector.hnaApiService.queryFoodPoint(ApiRequestWrap.data(request)).handleResult()
}
