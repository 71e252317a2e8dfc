/*
 * Asks the EYE service whether an order may book or change its food point selection, and what its
 * booking status is. Each method builds a request from orderNo inside a withRetry block and calls
 * EyeApiService. It then unwraps the response body's data, turning every failure into null rather
 * than an exception, so callers only check for null.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.api.eye.EyeApiService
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

class CheckFoodPointEYEDataSource @Inject constructor(private val api: EyeApiService) {
    suspend fun checkFoodPoint(orderNo: String, orderSource: ApiSource): FoodPointCanBookResponse? {
        return withRetry {
            // A fresh request is built on each run of the block, marked with OrderChannel.AE.
            val req: FoodPointCanBookRequest =
                FoodPointCanBookRequest().apply {
                    this.orderNo = orderNo
                    orderChannel = OrderChannel.AE
                }

            // any failure, including the checks below, yields null
            try {
                val resp = api.checkCanReservation(req)

                // Cases: a non-2xx response, a 2xx with no body, a body whose isSuccess is false,
                // and a successful body with null data each throw, and the catch below turns that
                // into null.
                if (resp.isSuccessful) {
                    val body = resp.body()
                    body?.let {
                        if (it.isSuccess) {
                            // The labelled return ends the block with data as its result.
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
            val req: FoodPointBookStatusRequest =
                FoodPointBookStatusRequest().apply {
                    this.orderNo = orderNo
                }

            // any failure, including the checks below, yields null
            try {
                // Same unwrapping as checkFoodPoint: only a 2xx response with a successful body
                // and non-null data gives a value.
                val resp = api.queryReservation(req)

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
