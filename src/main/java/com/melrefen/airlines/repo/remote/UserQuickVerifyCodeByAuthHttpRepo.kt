/*
 * Requests a verification code for an authorised quick login by sending a phone number and
 * password to the shared API service. It returns the wrapped response as an Observable whose
 * payload type is Any.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UseVerifyCodeByAuthRepo
import com.melrefen.airlines.repo.request.QuickVerifyCodeByAuthRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UserQuickVerifyCodeByAuthHttpRepo : UseVerifyCodeByAuthRepo {
    /**
     * QuickVerifyCodeByAuthRequest takes the password first and the phone second, the reverse of
     * this method's parameter order.
     */
    override fun quickVerifyCodeByAuth(
        phone: String,
        password: String
    ): Observable<ApiResponse<Any>> {
        return ApiObservables.wrap(
            AppComponent.apiService().loginVerifyCodeByAuth(
                ApiRequest(
                    QuickVerifyCodeByAuthRequest(password, phone)
                )
            )
        )
    }
}
