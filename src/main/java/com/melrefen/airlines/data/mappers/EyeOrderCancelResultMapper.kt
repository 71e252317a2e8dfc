/*
 * Turns a possibly null cancel-order response into an ApiResponse that carries a new, empty
 * CancelOrderInfo. The success flag and error message are carried over, but the source payload is
 * never read.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.order.OrderCancelResult
import com.melrefen.airlines.api.model.order.CancelOrderInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject

class EyeOrderCancelResultMapper @Inject constructor() :
    Mapper<ApiResponse<OrderCancelResult>?, ApiResponse<CancelOrderInfo>> {

    override suspend fun map(from: ApiResponse<OrderCancelResult>?): ApiResponse<CancelOrderInfo> {
        // A null response yields an ApiResponse built only from a default CancelOrderInfo.
        return from?.mapResponse() ?: ApiResponse(CancelOrderInfo())
    }

    fun ApiResponse<OrderCancelResult>.mapResponse(): ApiResponse<CancelOrderInfo> {
        val cancelOrderInfo = CancelOrderInfo()
        return with(this) {
            ApiResponse(
                isSuccess = isSuccess,
                errorCode = errorCode ?: "0000",
                errorMessage = errorMessage,
                data = cancelOrderInfo
            )
        }
    }
}
