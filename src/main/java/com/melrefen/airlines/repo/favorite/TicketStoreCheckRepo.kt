/*
 * Wraps a CheckStoreRequest in ApiRequest and passes the isCollectFlight call to prepareAndStart,
 * whose result is typed as CheckStoreInfo.
 */
package com.melrefen.airlines.repo.favorite

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckStoreRequest
import com.melrefen.airlines.repo.response.CheckStoreInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class TicketStoreCheckRepo : BaseRxRetrofitHttpRepo<CheckStoreInfo>() {
    fun checkTicketStore(request: CheckStoreRequest) {
        // cancel(false) is called before each new call is built and started.
        cancel(false)
        val req = ApiRequest(request)
        prepareAndStart(AppInjector.hnaApiService.isCollectFlight(req))
    }
}
