/*
 * Asks the shared API service to send a login verification code to a phone number. It returns the
 * wrapped GetCaptchaInfo response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UserQuickVerifyCodeRepo
import com.melrefen.airlines.repo.request.QuickVerifyCodeRequest
import com.melrefen.airlines.repo.response.GetCaptchaInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UserQuickVerifyCodeHttpRepo : UserQuickVerifyCodeRepo {
    /**
     * Only the phone number is sent. It goes into QuickVerifyCodeRequest inside an ApiRequest
     * envelope, with no checking done here.
     */
    override fun userGetVerifyCode(phone: String): Observable<ApiResponse<GetCaptchaInfo>> {
        return ApiObservables.wrap(
            AppComponent.apiService().loginVerifyCode(
                ApiRequest(
                    QuickVerifyCodeRequest(phone)
                )
            )
        )
    }
}
