/*
 * Fetches coupon search results by passing the request and the source to the coupon repository on
 * the IO dispatcher.
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.api.model.coupon.CouponSearchListInfo
import com.melrefen.airlines.api.model.coupon.CouponSearchRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.coupon.CouponRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetCouponSearchListCase @Inject constructor(
    private val couponRepo: CouponRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) :
    ResultUseCase<GetCouponSearchListCase.Params, CouponSearchListInfo>() {

    /**
     * Both fields are mutable, so a caller can change a Params instance between runs. A null
     * source reaches the repository as null, unlike GetCouponListCase, which defaults it.
     */
    data class Params(var request: CouponSearchRequest, var source: Source? = null)

    override suspend fun doWork(params: Params): CouponSearchListInfo {
        return withContext(dispatcherProvider.io) {
            couponRepo.couponSearchList(params.request, params.source)
        }
    }
}
