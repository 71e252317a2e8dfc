/*
 * Cancels an order by number. It wraps a CancelOrderRequest in ApiRequest and passes the
 * cancelOrder Observable to the base repo's prepareAndStart.
 */
package com.melrefen.airlines.repo.order

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CancelOrderRequest
import com.melrefen.airlines.repo.response.CancelOrderInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class QO0004CancelOrderhttpRepo : BaseRxRetrofitHttpRepo<CancelOrderInfo>(), QO0004CancelOrderRepo {

    override fun cancelOrder(orderNo: String) {
        // cancel(false) on the base repo runs before each new cancel request is built.
        cancel(false)
        val observable = AppInjector.hnaApiService.cancelOrder(ApiRequest(CancelOrderRequest(orderNo)))
        prepareAndStart(observable)
    }

}
