/*
 * Queries food points: the FoodPointRequest is wrapped with ApiRequestWrap.data and sent to
 * queryFoodPoint, and the Observable produced by ApiObservables.handle is returned. The request is
 * passed on without changes.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.FoodPointRequest
import com.melrefen.airlines.repo.response.FoodPointResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class FoodPointRepo {
    fun queryFoodPoint(request: FoodPointRequest): Observable<ApiResponse<FoodPointResponse>> {
        return ApiObservables.handle(AppComponent.hnaApiService().queryFoodPoint(ApiRequestWrap.data(request)))
    }
}
