/*
 * Requests cabin recommendations for a RecommendCabinRequest from the shared API service and
 * returns the wrapped response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.RecommendCabinRequest
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class RecommendCabinRepo {
    /**
     * Unlike the BaseRxRetrofitHttpRepo subclasses, this class keeps no state, and the caller
     * holds the returned Observable.
     */
    fun recommendCabin(request: RecommendCabinRequest): Observable<ApiResponse<RecommendCabinResult>> {
        return AppComponent.apiService().recommendCabin(ApiRequestWrap.data(request)).observe()
    }
}
