/*
 * Checks an SMS verification code by passing a VerifyCaptchaRequest to the shared API service. It
 * returns the wrapped VerifyCapchaInfo response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest
import com.melrefen.airlines.repo.response.VerifyCapchaInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class VerifyCodeConfirmRepo {
    fun verify(
        verifyCapchaRequest: VerifyCaptchaRequest
    ): Observable<ApiResponse<VerifyCapchaInfo>> {
        // The request is enveloped with ApiRequestWrap.data rather than by building an ApiRequest
        // directly.
        return ApiObservables.wrap(AppComponent.apiService().verifySmsCode(ApiRequestWrap.data(verifyCapchaRequest)))
    }
}
