/*
 * Fetches a verify-token signature by wrapping the request with ApiRequestWrap.data and sending it
 * through verifyTokenSign. The resulting Observable is passed through handleResult before it
 * reaches the caller.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.VerifyTokenRequest
import com.melrefen.airlines.repo.response.VerifyTokenResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import rx.Observable

class VerifyTokenRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) {

    fun getVerifyTokenSign(request: VerifyTokenRequest): Observable<ApiResponse<VerifyTokenResponse>> {
        return handleResult(hnaApiService.verifyTokenSign(request = ApiRequestWrap.data(request)))
    }

}
