/*
 * Declares Retrofit endpoints for the user's coupon and voucher lists, coupon search, a coupon
 * check before booking and parsing an SMS coupon code. The suspend methods return the raw Retrofit
 * Response, so an HTTP error code arrives as a non-successful Response rather than an exception.
 * Callers must check the Response and unwrap ApiResponse themselves.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.coupon.CheckCouponResult
import com.melrefen.airlines.api.model.coupon.CouponSearchListInfo
import com.melrefen.airlines.api.model.coupon.CouponSearchRequest
import com.melrefen.airlines.api.model.coupon.CouponVoucherListInfo
import com.melrefen.airlines.api.model.coupon.CouponVoucherRequest
import com.melrefen.airlines.api.model.coupon.OJCouponListInfo
import com.melrefen.airlines.api.model.coupon.OJCouponRequest
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.api.model.coupon.SmsCouponParam
import com.melrefen.airlines.api.model.coupon.SmsCouponResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface CouponApiService {

    @POST("/webservice/v1/user/coupon/list")
    suspend fun myCouponList(
        @Body request: OJCouponRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<OJCouponListInfo>>

    @BasePath("/ticket")
    @POST("/coupon/v2/mySearch")
    suspend fun queryCouponListSearch(
        @Body request: CouponSearchRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<CouponSearchListInfo>>

    @POST("/webservice/v1/user/voucher/list")
    suspend fun queryVoucherList(
        @Body request: CouponVoucherRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<CouponVoucherListInfo>>

    /**
     * This method and parseSmsCoupon take no Source parameter, so their requests never carry a
     * Source tag.
     */
    @POST("/webservice/v1/user/coupon/verifyUnbindBeforeBook")
    suspend fun checkBookCoupon(
        @Body request: QueryCouponRequest
    ): Response<ApiResponse<CheckCouponResult>>

    @POST("/webservice/v1/user/coupon/parseSmsCodePwd")
    suspend fun parseSmsCoupon(
        @Body request: SmsCouponParam
    ): Response<ApiResponse<SmsCouponResult>>
}
