/*
 * Fetches payment information for a YiwangtongPayRequest through the base class's cancel-and-start
 * methods, typed as YiwangtongPayInfo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.YiwangtongPayRequest
import com.melrefen.airlines.repo.response.YiwangtongPayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class YiwangtongPayHttpRepo : BaseRxRetrofitHttpRepo<YiwangtongPayInfo>() {
    /**
     * Returns Unit, so the response is available only through the base class. cancel(false) runs
     * before each new start.
     */
    fun getYiwangtongUrl(yiwangtongPayRequest: YiwangtongPayRequest) {
        cancel(false)
        prepareAndStart(AppComponent.apiService().yiwangtongPayInfo(
            ApiRequest(yiwangtongPayRequest)
        ))
    }
}
