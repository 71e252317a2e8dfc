/*
 * Reports a payment outcome to the server and, unless notifyOnly is set, also sends it as the
 * order's pay status. Both requests go through AppInjector.hnaApiService. Each notify call hands
 * exactly one stream to the base class's prepareAndStart.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.PaymentNotifyRequest
import com.melrefen.airlines.repo.request.UpdatePayStatusRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class PaymentNotifyHttpRepo : BaseRxRetrofitHttpRepo<Any>(), PaymentNotifyRepo {

    override fun notify(success : Boolean, orderNo : String?, notifyOnly : Boolean) {
        cancel(false)
        val requestBody = PaymentNotifyRequest()
        requestBody.success = success
        requestBody.cacheType = 0
        // 支付结果通知
        val toCtripRequest = ApiRequest(requestBody)
        val toCtripStream: Observable<ApiResponse<Any>> = AppInjector.hnaApiService.notifyPayResult(toCtripRequest)
        // In notify-only mode orderNo is never read, so it may be null here.
        if (notifyOnly) {
            prepareAndStart(toCtripStream)
        } else {
            // 更新支付结果状态
            val updatePayStatusBody = UpdatePayStatusRequest()
            updatePayStatusBody.setOrderNo(orderNo)
            updatePayStatusBody.updateStatus(success)
            val updatePayStatusRequest = ApiRequest(updatePayStatusBody)
            val updatePayStatusStream: Observable<ApiResponse<Any>> = AppInjector.hnaApiService.updatePayStatus(updatePayStatusRequest)
            // mergeDelayError subscribes to both streams and holds back an error from either until
            // the other finishes. A failed result notification therefore does not cut off the
            // status update.
            prepareAndStart(
                Observable.mergeDelayError(
                    toCtripStream,
                    updatePayStatusStream
                )
            )
        }
    }

}
