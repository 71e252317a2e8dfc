/*
 * Starts a WeChat payment request through the base class. cancel(false) runs first, then
 * prepareAndStart with the request inside an ApiRequest envelope.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.WeChatRequest
import com.melrefen.airlines.repo.response.WeChatInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class ZF0001WeChatRepo : BaseRxRetrofitHttpRepo<WeChatInfo>() {

    /**
     * The WeChatInfo result is not returned here and is available only through the base class.
     */
    fun weChatPay(wechatRequest: WeChatRequest) {
        cancel(false)
        prepareAndStart(
            AppComponent.apiService().wechatPay(ApiRequest(wechatRequest))
        )
    }
}
