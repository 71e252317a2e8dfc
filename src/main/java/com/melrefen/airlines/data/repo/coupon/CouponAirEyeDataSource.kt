/*
 * Fetches coupon lists from two EyeApiService endpoints. Each call maps CouponParams to a request,
 * runs inside withRetry with risk checking off, and turns the Retrofit response into a
 * CouponListInfo or throws.
 */
package com.melrefen.airlines.data.repo.coupon

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.data.mappers.EyeCouponRequestMapper
import com.melrefen.airlines.data.mappers.EyeCouponResultMapper
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

class CouponAirEyeDataSource @Inject constructor(
    private val apiService: EyeApiService,
    private val requestMapper: EyeCouponRequestMapper,
    private val resultMapper: EyeCouponResultMapper
) {

    suspend fun checkCouponList(params: CouponParams, source: Source?): CouponListInfo =
        withRetry(checkRisk = false) {
            val response = apiService.checkCouponList(requestMapper.map(params), source)
            if (response.isSuccessful) {
                // A 2xx response with no body is still treated as an HTTP failure.
                val body = response.body() ?: throw HttpException(response)
                if (body.isSuccess) {
                    // The server flagged success but sent no data, so an ApiThrowable with an
                    // empty message is thrown.
                    val data = body.data ?: throw ApiThrowable(body, "", null)
                    resultMapper.map(data)
                } else {
                    // The server answered but reported failure in the body.
                    throw ApiThrowable(body)
                }
            } else {
                // Non-2xx status; the HttpException carries the response.
                throw HttpException(response)
            }
        }

    /**
     * Same unwrapping as checkCouponList against the couponList endpoint, but the source here
     * cannot be null.
     */
    suspend fun couponList(params: CouponParams, source: Source): CouponListInfo = withRetry(checkRisk = false) {
        val response = apiService.couponList(requestMapper.map(params), source)
        if (response.isSuccessful) {
            val body = response.body() ?: throw HttpException(response)
            if (body.isSuccess) {
                val data = body.data ?: throw ApiThrowable(body, "", null)
                resultMapper.map(data)
            } else {
                throw ApiThrowable(body)
            }
        } else {
            throw HttpException(response)
        }
    }
}
