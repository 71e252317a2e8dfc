/*
 * Queries bag information. queryBagsInfo first calls the inherited cancel(false), then wraps the
 * caller's BagsRequest unchanged in an ApiRequest and passes the service observable to
 * prepareAndStart, which delivers the result as BagsInfo.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.BagsRequest
import com.melrefen.airlines.repo.response.BagsInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class ESB0001QueryBagInfoHttpRepo : BaseRxRetrofitHttpRepo<BagsInfo>(),
    ESB0001QueryBagInfo {
    override fun queryBagsInfo(request: BagsRequest) {
        cancel(false)
        val observable = AppInjector.hnaApiService
            .queryBagsInfo(ApiRequest(request))
        prepareAndStart(observable)
    }
}
