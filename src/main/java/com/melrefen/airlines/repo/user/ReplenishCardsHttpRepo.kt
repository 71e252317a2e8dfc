/*
 * Queries supplementary cards through the base class's request lifecycle. Any unfinished earlier
 * query is cancelled before the new one starts, so results reaching observers belong to the latest
 * request.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.ReplenishCardsRequest
import com.melrefen.airlines.repo.response.ReplenishCardsInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class ReplenishCardsHttpRepo : BaseRxRetrofitHttpRepo<ReplenishCardsInfo>(), ReplenishCardsRepo {

    override fun queryReplenishCards(request: ReplenishCardsRequest) {
        // 先取消上一次未完成的请求
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.querySupplementCards(ApiRequest(request)))
    }
}
