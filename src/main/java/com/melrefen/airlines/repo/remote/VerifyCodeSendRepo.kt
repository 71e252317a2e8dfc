package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.GetCaptchaRequest
import com.melrefen.airlines.repo.response.GetCaptchaInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * The default argument is evaluated on each construction. Pass a service explicitly to send
 * through a different instance, for example in tests.
 */
class VerifyCodeSendRepo(private val hnaApiService : HnaApiService = AppComponent.apiService()) {

    fun send(getCaptchaRequest: GetCaptchaRequest): Observable<ApiResponse<GetCaptchaInfo>> {

        // The service answers with the api model's GetCaptchaInfo; the callers of this repo read
        // the repo.response one, which carries the same tipMsg.
        return ApiObservables.wrap(hnaApiService.sendSmsCode(ApiRequestWrap.data(getCaptchaRequest)))
            .map { r ->
                ApiResponse(
                    r.isSuccess, r.errorCode, r.errorType, r.message, r.errorMessage, r.riskCode,
                    r.dataSource, r.systime, r.data?.let { GetCaptchaInfo().apply { tipMsg = it.tipMsg } },
                )
            }
    }
}
