/*
 * Runs a search against the injected HnaApiService. The SearchRequest is wrapped with
 * ApiRequestWrap.data, and the observable returned by handleResult is handed back, carrying an
 * ApiResponse of SearchInfo.
 */
package com.melrefen.airlines.repo.search

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.SearchRequest
import com.melrefen.airlines.repo.response.SearchInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import rx.Observable

class SearchRepo @Inject constructor(private val hnaApiService: HnaApiService) {

    fun search(request: SearchRequest): Observable<ApiResponse<SearchInfo>> =
            handleResult(hnaApiService.search(ApiRequestWrap.data(request)))

}
