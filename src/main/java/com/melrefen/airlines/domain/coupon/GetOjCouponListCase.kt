/*
 * Fetches the OJ coupon list from the coupon repository on the IO dispatcher, then post-processes
 * the returned coupons before handing the result back.
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.api.model.coupon.OJCouponListInfo
import com.melrefen.airlines.api.model.coupon.OJCouponRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.coupon.CouponRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetOjCouponListCase @Inject constructor(
    private val couponRepo: CouponRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) :
    ResultUseCase<GetOjCouponListCase.Params, OJCouponListInfo>() {

    /**
     * When source is null, doWork uses Source.OTHER instead.
     */
    data class Params(val request: OJCouponRequest, val source: Source? = null)

    override suspend fun doWork(params: Params): OJCouponListInfo {
        return withContext(dispatcherProvider.io) {
            // Every returned coupon is marked as selected.
            couponRepo.ojCouponList(params.request, params.source ?: Source.OTHER).let {
                // A null couponList stays null and an empty one stays empty. Otherwise each coupon
                // is replaced by a copy, and the result is a copy of the repository's object
                // carrying the new list.
                it.copy(couponList = it.couponList?.map { coupon ->
                    coupon.copy(
                        selected = true
                    )
                })
            }
        }
    }
}
