/*
 * Reports a payment result to the server and, unless told to skip, also updates the order's pay
 * status; both calls go into one stream started through the base repo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.PaymentNotifyRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.PaymentNotifyRequest
import com.melrefen.airlines.repo.request.UpdatePayStatusRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * 修改支付订单状态
 */
class PaymentNotifyHttpRepo : BaseRxRetrofitHttpRepo<Any>(), PaymentNotifyRepo {
    override fun notify(success: Boolean, orderNo: String, skipUpdate: Boolean) {
        cancel(false)
        // The notify request carries success with cacheType set to 0; orderNo is not part of this
        // request.
        var observable: Observable<ApiResponse<Any>> = AppComponent.apiService().notifyPayResult(
                ApiRequest(PaymentNotifyRequest().apply {
                    this.success = success
                    cacheType = 0
                }))
        // When skipUpdate is false, mergeDelayError subscribes to both calls and passes on each
        // item as it arrives, holding back an error from either until both have finished. When
        // skipUpdate is true, only the notify call runs and orderNo goes unused.
        if (!skipUpdate) {
            observable = Observable.mergeDelayError<ApiResponse<Any>>(observable,
                    AppComponent.apiService().updatePayStatus(
                            ApiRequest(
                                    UpdatePayStatusRequest().apply {
                                        setOrderNo(orderNo)
                                        updateStatus(success)
                                    })))
        }
        prepareAndStart(observable)
    }
}
