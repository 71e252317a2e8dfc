/*
 * Sends an SMS code request through HnaApiService. The GetCaptchaRequest is wrapped with
 * ApiRequestWrap.data, and the call is passed through handleResult.
 */
package com.melrefen.airlines.repo.smscode

import com.melrefen.airlines.api.model.auth.GetCaptchaInfo
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import rx.Observable

class VerifyCodeSendRepo @Inject constructor(private val hnaApiService: HnaApiService) {

    /**
     * Lets code outside dependency injection build the repo by pulling the service from
     * AppInjector, while the injector uses the primary constructor.
     */
    constructor() : this(AppInjector.hnaApiService)

    fun send(request: GetCaptchaRequest): Observable<ApiResponse<GetCaptchaInfo>> =
            handleResult(hnaApiService.sendSmsCode(ApiRequestWrap.data(request)))
}
