/*
 * Retrieves Yiwangtong payment info through the Rx base repository typed on YiwangtongPayInfo;
 * every call runs cancel(false) before passing the ApiRequest-wrapped request to prepareAndStart.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.YiwangtongPayRequest
import com.melrefen.airlines.repo.response.YiwangtongPayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class YiwangtongPayHttpRepo : BaseRxRetrofitHttpRepo<YiwangtongPayInfo>() {
    fun getYiwangtongUrl(request: YiwangtongPayRequest) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.yiwangtongPayInfo(ApiRequest(request)))
    }
}
