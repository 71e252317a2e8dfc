/*
 * Gets the WeChat sign status from the app-wide API service and returns it as an Observable after
 * handleResult has wrapped it.
 */
package com.melrefen.airlines.repo.login

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.WechatConfirmSignInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class WechatConfirmSignRepo  {

    fun confirmSign(): Observable<ApiResponse<WechatConfirmSignInfo>> {
        return handleResult(AppInjector.hnaApiService.wechatSignStatus())
    }

}
