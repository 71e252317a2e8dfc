/*
 * Requests recommended cabins by wrapping the request with ApiRequestWrap.data and returning the
 * service's Observable after handleResult. It keeps no state and reaches the service through
 * AppInjector on each call.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.RecommendCabinRequest
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class RecommendCabinRepo {
    /**
     * 推荐舱位查询
     */
    fun recommendCabin(request: RecommendCabinRequest): Observable<ApiResponse<RecommendCabinResult>> =
        AppInjector.hnaApiService.recommendCabin(ApiRequestWrap.data(request)).handleResult()
}
