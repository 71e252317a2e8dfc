/*
 * Applies a set of coupon parameters through the booking repository and returns the resulting
 * point-to-cash information. The caller wraps the coupon parameters in Params, and doWork forwards
 * them to the repository on the IO dispatcher.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.book.PointToCashInfo
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.repo.book.BookFlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 获取积分抵现选项
 */
class GetPointToCashOptionsCase @Inject constructor(
    private val repo: BookFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<GetPointToCashOptionsCase.Params, PointToCashInfo>() {

    /**
     * The repository call is switched onto the IO dispatcher so the caller's thread is not
     * blocked, and any exception the repository throws is thrown out of doWork unchanged.
     */
    override suspend fun doWork(params: Params): PointToCashInfo = withContext(dispatcherProvider.io) {
            repo.applyCoupon(params.couponParams)
        }

    /**
     * Wraps a single CouponParams so this use case fits the single-parameter ResultUseCase
     * contract.
     */
    data class Params(
        val couponParams: CouponParams
    )
}
