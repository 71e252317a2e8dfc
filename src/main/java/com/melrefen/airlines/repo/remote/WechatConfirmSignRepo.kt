/*
 * Queries the WeChat sign status from the shared API service, sending no request body. It returns
 * the wrapped WechatConfirmSignInfo response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.response.WechatConfirmSignInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class WechatConfirmSignRepo {

    fun confirmSign(): Observable<ApiResponse<WechatConfirmSignInfo>> {
        return ApiObservables.wrap(
            AppComponent.apiService().wechatSignStatus()
        )
    }
}
