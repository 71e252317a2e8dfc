/*
 * Wraps the coupon endpoints of CouponApiService, each call inside withRetry, and passes AirEye
 * coupon queries straight to CouponAirEyeDataSource. Every API method checks the reply in the same
 * order: a failed HTTP status or a null body throws HttpException, and a body whose isSuccess is
 * false throws ApiThrowable. Only then is data unwrapped. A missing payload becomes an empty value
 * in every method except checkBookCoupon, which throws.
 */
package com.melrefen.airlines.data.repo.coupon

import com.melrefen.airlines.api.CouponApiService
import com.melrefen.airlines.api.model.coupon.CheckCoupon
import com.melrefen.airlines.api.model.coupon.CouponSearchListInfo
import com.melrefen.airlines.api.model.coupon.CouponSearchRequest
import com.melrefen.airlines.api.model.coupon.CouponVoucherListInfo
import com.melrefen.airlines.api.model.coupon.CouponVoucherRequest
import com.melrefen.airlines.api.model.coupon.OJCouponListInfo
import com.melrefen.airlines.api.model.coupon.OJCouponRequest
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.api.model.coupon.SmsCoupon
import com.melrefen.airlines.api.model.coupon.SmsCouponParam
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

class CouponRepo @Inject constructor(
    private val apiService: CouponApiService,
    private val airEyeDataSource: CouponAirEyeDataSource,
) {

    suspend fun checkBookCoupon(request: QueryCouponRequest): List<CheckCoupon> {
        return withRetry {
            val response = apiService.checkBookCoupon(request)
            // The status is checked before the body is read, so a failed HTTP reply always throws
            // HttpException carrying that response, rather than reaching the business-flag check.
            if (!response.isSuccessful) throw HttpException(response)

            val body = response.body() ?: throw HttpException(response)

            if (!body.isSuccess) throw ApiThrowable(body)

            // A successful response without data is treated as an API error
            val result = body.data ?: throw ApiThrowable(body, "", null)
            // Data that is present but has a null checkCoupons list still succeeds and returns an
            // empty list, unlike a null data field.
            result.checkCoupons ?: emptyList()
        }
    }

    /**
     * Passes through without withRetry. It accepts a nullable source and calls checkCouponList,
     * while the BySource variant below needs a non-null source and calls couponList.
     */
    suspend fun queryAirEyeCoupons(param: CouponParams, source: Source?) =
        airEyeDataSource.checkCouponList(param, source)

    suspend fun queryAirEyeCouponsBySource(param: CouponParams, source: Source) =
        airEyeDataSource.couponList(param, source)

    suspend fun couponSearchList(request: CouponSearchRequest, source: Source?): CouponSearchListInfo {
        return withRetry {
            val response = apiService.queryCouponListSearch(request, source)
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            // A successful reply with null data yields a default-constructed CouponSearchListInfo,
            // so callers get an empty object instead of an exception.
            body.data ?: CouponSearchListInfo()
        }
    }

    suspend fun couponVoucherList(request: CouponVoucherRequest, source: Source?): CouponVoucherListInfo {
        return withRetry {
            val response = apiService.queryVoucherList(request, source)
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            body.data ?: CouponVoucherListInfo()
        }
    }

    /**
     * Unlike the search and voucher methods, this one requires a non-null source.
     */
    suspend fun ojCouponList(request: OJCouponRequest, source: Source): OJCouponListInfo {
        return withRetry {
            val response = apiService.myCouponList(request, source)
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) throw ApiThrowable(body)
            body.data ?: OJCouponListInfo()
        }
    }

    suspend fun parseSmsCoupon(sms: String): List<SmsCoupon> {
        return withRetry {
            // The raw SMS text is sent as is, wrapped in SmsCouponParam.
            val response = apiService.parseSmsCoupon(SmsCouponParam(sms))
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body() ?: throw HttpException(response)

            if (!body.isSuccess) throw ApiThrowable(body)

            val smsCouponResult = body.data
            // A null data field and a null coupons list both give an empty list, so this method
            // throws only on HTTP or isSuccess failure.
            smsCouponResult?.coupons ?: listOf()
        }
    }
}
