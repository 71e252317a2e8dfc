/*
 * Starts the cancellation of one order by id through the base repo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.QO0004CancelOrderRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CancelOrderRequest
import com.melrefen.airlines.repo.response.CancelOrderInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

/**
 * 取消订单
 */
class QO0004CancelOrderhttpRepo : BaseRxRetrofitHttpRepo<CancelOrderInfo>(), QO0004CancelOrderRepo {
    override fun cancelOrder(orderId: String?) {
        cancel(false)
        // orderId may be null and is wrapped unchanged in CancelOrderRequest and then ApiRequest;
        // cancel(false) precedes each start.
        prepareAndStart(AppComponent.apiService().cancelOrder(ApiRequest(
                CancelOrderRequest(orderId))))
    }
}
