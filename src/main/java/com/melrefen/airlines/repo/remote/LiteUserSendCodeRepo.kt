/*
 * Sends a lite-user verification-code request through the injected HnaApiService and returns the
 * call as an Observable for the caller to subscribe to; this class does not subscribe.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeResponse as CaptchaResult
import com.melrefen.airlines.model.liteuser.LiteUserSendCodeRequest as LiteUserRegisterRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class LiteUserSendCodeRepo(private val hnaApiService: HnaApiService) {

    /**
     * The request and response types are import aliases; the body is wrapped by
     * ApiRequestWrap.data, and the service call is passed through ApiObservables.observe.
     */
    fun requestSend(request: LiteUserRegisterRequest): Observable<ApiResponse<CaptchaResult>> {
        return ApiObservables.observe(hnaApiService.liteUserSendVerifyCode(ApiRequestWrap.data(request)))
    }
}
