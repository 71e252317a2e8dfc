/*
 * Requests a WeChat payment signature from the shared AppInjector service with no request
 * argument, and returns the Observable after handleResult is applied.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.WechatSignInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class WechatSignRepo {
    fun sign(): Observable<ApiResponse<WechatSignInfo>> {
        return AppInjector.hnaApiService.wechatPaySign().handleResult()
    }
}
