/*
 * Asks the shared API service whether a verification code should be shown, sending no request
 * body. It returns the wrapped VerifyCapchaInfoConfig response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.response.VerifyCapchaInfoConfig
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class VerifyCodeConfigRepo {
    fun isVerifyCodeShow(): Observable<ApiResponse<VerifyCapchaInfoConfig>> {
        return ApiObservables.wrap(
            AppComponent.apiService().isVerifyCodeShow()
        )
    }
}
