/*
 * Queries the order service for the OJ channel: whether an order can book or change a food point
 * selection, and its booking status. Both methods wrap a single OrderApiService call in withRetry
 * and build the request inside the block. They return the response's data, or null on any failure.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.OrderApiService
import com.melrefen.airlines.api.model.order.FoodPointBookStatusRequest
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.order.FoodPointCanBookRequest
import com.melrefen.airlines.api.model.order.FoodPointCanBookResponse
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class CheckFoodPointOJDataSource @Inject constructor(private val api: OrderApiService) {

    suspend fun checkFoodPoint(orderNo: String, orderSource: ApiSource): FoodPointCanBookResponse? {
        return withRetry {
            // Rebuilt on every run of the block and tagged OrderChannel.OJ; orderNo is copied in
            // as given.
            val req: FoodPointCanBookRequest =
                FoodPointCanBookRequest().apply {
                    this.orderNo = orderNo
                    orderChannel = OrderChannel.OJ
                }

            // any failure, including the checks below, yields null
            try {
                val resp = api.checkCanReservation(req)

                // A value comes back only when all of these hold: HTTP status 2xx, non-null body,
                // body.isSuccess true and data non-null. For example, a 2xx body with isSuccess
                // false throws ApiThrowable, which the catch maps to null.
                if (resp.isSuccessful) {
                    val body = resp.body()
                    body?.let {
                        if (it.isSuccess) {
                            // Returns data from the withRetry lambda, skipping the throws below.
                            return@withRetry it.data
                                ?: throw ApiThrowable(it, "", null)
                        } else
                            throw ApiThrowable(it)
                    } ?: throw HttpException(resp)
                } else
                    throw HttpException(resp)
            } catch (e: Throwable) {
                null
            }
        }
    }

    suspend fun queryReservation(orderNo: String, orderSource: ApiSource): FoodPointBookStatusResponse? {
        return withRetry {
            // Only orderNo is set on this request.
            val req: FoodPointBookStatusRequest =
                FoodPointBookStatusRequest().apply {
                    this.orderNo = orderNo
                }

            // any failure, including the checks below, yields null
            try {
                val resp = api.queryReservation(req)

                // Same four checks as checkFoodPoint, ending in data or null.
                if (resp.isSuccessful) {
                    val body = resp.body()
                    body?.let {
                        if (it.isSuccess) {
                            return@withRetry it.data
                                ?: throw ApiThrowable(it, "", null)
                        } else
                            throw ApiThrowable(it)
                    } ?: throw HttpException(resp)
                } else
                    throw HttpException(resp)
            } catch (e: Throwable) {
                null
            }
        }
    }

}
