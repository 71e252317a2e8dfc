/*
 * Fetches coupon check results for a booking query: it passes the request to the coupon repository
 * inside the dispatcher from io() and returns the repository's list unchanged.
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.api.model.coupon.CheckCoupon
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.coupon.CouponRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class CheckCouponCase @Inject constructor(
    private val couponRepo: CouponRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<CheckCouponCase.Params, List<CheckCoupon>>() {
    override suspend fun doWork(params: Params): List<CheckCoupon> =
        withContext(dispatcherProvider.io()) {
            couponRepo.checkBookCoupon(params.request)
        }

    /**
     * Wraps the single query request so it fits the use-case parameter type.
     */
    data class Params(val request: QueryCouponRequest)
}
