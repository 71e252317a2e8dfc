/*
 * Submits a lite-user verify request through the injected HnaApiService and returns the result
 * stream to the caller without subscribing itself.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.model.liteuser.LiteUserVerifyResponse as LiteUserVerifyInfo
import com.melrefen.airlines.model.liteuser.LiteUserVerifyRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class LiteUserVerifyRepo(private val hnaApiService: HnaApiService) {

    /**
     * Same shape as the send-code repo: wrap with ApiRequestWrap.data, call liteUserVerify, then
     * pass through ApiObservables.observe; the response type is imported under the alias
     * LiteUserVerifyInfo.
     */
    fun requestVerify(request: LiteUserVerifyRequest): Observable<ApiResponse<LiteUserVerifyInfo>> {
        return ApiObservables.observe(hnaApiService.liteUserVerify(ApiRequestWrap.data(request)))
    }
}
