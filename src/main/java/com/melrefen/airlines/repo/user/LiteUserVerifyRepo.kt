/*
 * Submits a lite-user verification request by wrapping it with ApiRequestWrap.data. The verify
 * endpoint's Observable is routed through handleResult, so callers receive an ApiResponse stream.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.model.liteuser.LiteUserVerifyRequest
import com.melrefen.airlines.model.liteuser.LiteUserVerifyResponse
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import rx.Observable

class LiteUserVerifyRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {

    /**
     * Adds no retry or error mapping of its own beyond handleResult.
     */
    fun requestVerify(verifyRequest: LiteUserVerifyRequest): Observable<ApiResponse<LiteUserVerifyResponse>> {
        return handleResult(
            hnaApiService.liteUserVerify(
                request = ApiRequestWrap.data(verifyRequest)
            )
        )
    }


}
