/*
 * Requests a login verification code for a phone number together with certno. hnaApiService is
 * looked up from AppInjector on each call, and the request goes in a plain ApiRequest; the
 * response body is typed Any.
 */
package com.melrefen.airlines.repo.login

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.request.QuickVerifyCodeByAuthRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UserQuickVerifyCodeByAuthHttpRepo : UseVerifyCodeByAuthRepo {

    override fun quickVerifyCodeByAuth(phone: String, certno: String): Observable<ApiResponse<Any>> = handleResult(
        AppInjector.hnaApiService.loginVerifyCodeByAuth(ApiRequest(
            QuickVerifyCodeByAuthRequest(phone, certno)))
    )
}
