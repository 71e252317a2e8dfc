/*
 * Queries coupon list info through the repository's queryAirEyeCoupons call, forwarding the
 * request parameters and an optional source, and runs that call within the dispatcher returned by
 * io().
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.repo.coupon.CouponRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext

class CheckCouponListCase(
    private val couponRepo: CouponRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<CheckCouponListCase.Params, CouponListInfo>() {
    override suspend fun doWork(params: Params): CouponListInfo =
        withContext(dispatcherProvider.io()) {
            couponRepo.queryAirEyeCoupons(params.request, params.source)
        }

    /**
     * Both fields are mutable, and source may be null; each is passed to the repository as it is.
     */
    data class Params(
        var request: CouponParams,
        var source: Source?,
    )
}
