/*
 * Fetches the order detail through the view model's orderDetailCase and routes the outcome into
 * the view model. A paid order switches paymentState to AlreadyPaid; any other successful reply,
 * or any failure, is emitted on orderNoFlightState.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.domain.order.OrderDetailCase

/**
 * 请求获取订单详情
 */
internal class RequestOrderDetailAction(
    private val request: QueryTBpayDetailRequest,
    private val model: PayOrderViewModel,
    private val apiSource: ApiSource?,
) {
    suspend fun invoke() {
        // Exceptions thrown by the call or by emitting are caught and emitted as an Error that
        // carries the throwable.
        runCatching {
            val response =
                model.orderDetailCase.executeSync(
                    OrderDetailCase.Params(request, apiSource)
                )
            if (response?.isSuccess == true) {
                // The cast is to a nullable type, so a success with no data still reaches the paid
                // check and may be emitted as Success(null).
                val data = response.data as QueryTBPayDetailInfo?
                if (model.isPaySuccessOf(data)) {
                    model.paymentState.value = PayOrderViewModel.PaymentState.AlreadyPaid
                }else{
                    model.orderNoFlightState.emit(Result.Success(data))
                }
            } else {
                // A null response also ends here, giving an Error with a null message.
                model.orderNoFlightState.emit(Result.Error(response?.errorMessage))
            }
        }.onFailure {
            model.orderNoFlightState.emit(
                Result.Error(
                    it.message,
                    it
                )
            )
        }
    }
}
