/*
 * Fetches a coupon list for a request by handing it to the coupon repository on the IO dispatcher,
 * and returns the repository's result unchanged.
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.api.model.coupon.CouponListInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.repo.coupon.CouponRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetCouponListCase @Inject constructor(
    private val couponRepo: CouponRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) :
    ResultUseCase<GetCouponListCase.Params, CouponListInfo>() {

    /**
     * A null source is never forwarded, because doWork substitutes Source.OTHER for it.
     */
    data class Params(val request: CouponParams, val source: Source? = null)

    override suspend fun doWork(params: Params): CouponListInfo {
        /**
         * The repository call runs on the IO dispatcher, and the caller resumes on its own context
         * with the result.
         */
        return withContext(dispatcherProvider.io) {
            couponRepo.queryAirEyeCouponsBySource(params.request, params.source ?: Source.OTHER)
        }
    }
}
