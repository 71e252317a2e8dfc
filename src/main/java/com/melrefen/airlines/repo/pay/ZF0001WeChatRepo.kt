/*
 * Starts a WeChat payment request through the Rx base repository typed on WeChatInfo, calling
 * cancel(false) and then prepareAndStart with the ApiRequest-wrapped request each time.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.WeChatRequest
import com.melrefen.airlines.repo.response.WeChatInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class ZF0001WeChatRepo : BaseRxRetrofitHttpRepo<WeChatInfo>() {
    fun weChatPay(request: WeChatRequest) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.wechatPay(ApiRequest(request)))
    }
}
