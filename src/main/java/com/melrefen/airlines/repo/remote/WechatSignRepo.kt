/*
 * Fetches WeChat payment signing data from the shared API service, sending no request body. It
 * returns the wrapped WechatSignInfo response as an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.response.WechatSignInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class WechatSignRepo {

    fun sign(): Observable<ApiResponse<WechatSignInfo>> {
        return ApiObservables.wrap(
            AppComponent.apiService().wechatPaySign()
        )
    }
}
