/*
 * Submits a VerifyCaptchaRequest, wrapped by ApiRequestWrap.data, to the service's verifySmsCode
 * call. The service comes from AppInjector, so the class has no constructor dependencies and can
 * be created directly.
 */
package com.melrefen.airlines.repo.smscode

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest
import com.melrefen.airlines.repo.response.VerifyCapchaInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class VerifyCodeConfirmRepo {

    fun verify(request: VerifyCaptchaRequest): Observable<ApiResponse<VerifyCapchaInfo>> =
            handleResult(AppInjector.hnaApiService.verifySmsCode(ApiRequestWrap.data(request)))
}
