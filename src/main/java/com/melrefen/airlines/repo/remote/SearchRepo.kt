/*
 * Runs a search request against the injected HnaApiService and returns the wrapped SearchInfo
 * response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.SearchRequest
import com.melrefen.airlines.repo.response.SearchInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * The service is a constructor argument with no default, so every caller must supply one.
 */
class SearchRepo(
    private val hnaApiService: HnaApiService
) {
    fun search(request: SearchRequest): Observable<ApiResponse<SearchInfo>> {
        return hnaApiService.search(ApiRequestWrap.data(request)).observe()
    }
}
