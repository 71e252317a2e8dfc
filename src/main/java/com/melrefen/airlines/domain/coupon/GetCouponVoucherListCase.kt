/*
 * Fetches the voucher list for a request through the coupon repository, switching to the IO
 * dispatcher for the call.
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.api.model.coupon.CouponVoucherListInfo
import com.melrefen.airlines.api.model.coupon.CouponVoucherRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.coupon.CouponRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetCouponVoucherListCase @Inject constructor(
    private val couponRepo: CouponRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) :
    ResultUseCase<GetCouponVoucherListCase.Params, CouponVoucherListInfo>() {

    /**
     * Both fields are var, so a Params instance can be changed after it is built. The source
     * defaults to null and is passed on as it is.
     */
    data class Params(
        var request: CouponVoucherRequest,
        var source: Source? = null
    )

    override suspend fun doWork(params: Params): CouponVoucherListInfo {
        return withContext(dispatcherProvider.io) {
            // Anything the repository throws leaves doWork unhandled and goes back to its caller.
            couponRepo.couponVoucherList(params.request, params.source)
        }
    }
}
