/*
 * Queries VerifyCapchaInfoConfig from the service obtained through AppInjector, sends no request
 * body, and returns the call passed through handleResult.
 */
package com.melrefen.airlines.repo.smscode

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.VerifyCapchaInfoConfig
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class VerifyCodeConfigRepo {

    fun isVerifyCodeShow(): Observable<ApiResponse<VerifyCapchaInfoConfig>> =
            handleResult(AppInjector.hnaApiService.isVerifyCodeShow())
}
