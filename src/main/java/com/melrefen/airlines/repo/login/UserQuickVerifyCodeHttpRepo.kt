/*
 * Implements UserQuickVerifyCodeRepo by sending the phone number to the loginVerifyCode endpoint,
 * taken from AppInjector at call time, and returning GetCaptchaInfo through handleResult. This
 * endpoint differs from LoginRemoteDataSource.getQuickLoginVerifyCode.
 */
package com.melrefen.airlines.repo.login

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.request.QuickVerifyCodeRequest
import com.melrefen.airlines.repo.response.GetCaptchaInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UserQuickVerifyCodeHttpRepo : UserQuickVerifyCodeRepo {

    override fun userGetVerifyCode(phone: String): Observable<ApiResponse<GetCaptchaInfo>> {
        return handleResult(AppInjector.hnaApiService.loginVerifyCode(ApiRequest(
            QuickVerifyCodeRequest(phone))))
    }
}
