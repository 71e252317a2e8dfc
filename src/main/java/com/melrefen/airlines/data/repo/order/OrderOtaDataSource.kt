/*
 * Looks up third-party agency orders for one ticket number through the order API, running the
 * whole request inside withRetry, and turns the reply into OrderItem values.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.OrderApiService
import com.melrefen.airlines.api.model.order.OtaOrderParam
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.model.order.OrderItem
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

/**
 * 第三方旅行社订单
 */
class OrderOtaDataSource @Inject constructor(private val apiService: OrderApiService) {

    suspend fun findOrderByTicketNo(ticketNo: String) = withRetry {
        val response = apiService.queryOtaOrderList(
                OtaOrderParam(ticketNo = ticketNo))
        // A failed HTTP status, a missing body or a false success flag each throws inside the
        // withRetry block; a null data or order list instead yields an empty list.
        if (!response.isSuccessful) throw HttpException(response)
        val apiResponse = response.body()
                ?: throw HttpException(response)
        if (!apiResponse.isSuccess)
            throw ApiThrowable(apiResponse)
        apiResponse.data?.orders?.map {
            // A missing orderNo makes the !! throw, while missing old or free flags default to
            // false.
            OrderItem(orderNo = it.orderNo!!,
                    old = it.old ?: false, free = it.free ?: false)
        } ?: emptyList()
    }
}
