/*
 * Passes raw SMS text to CouponRepo and returns the list of SmsCoupon values it parses out of the
 * text.
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.api.model.coupon.SmsCoupon
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.coupon.CouponRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

class ParseSmsCouponCase @Inject constructor(
    private val couponRepo: CouponRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<ParseSmsCouponCase.Params, List<SmsCoupon>>() {
    data class Params(
        val sms: String
    )

    override suspend fun doWork(params: Params): List<SmsCoupon> {
        /**
         * The repository call runs on the IO dispatcher; withContext suspends until it finishes
         * and then returns its list unchanged.
         */
        return withContext(dispatcherProvider.io()) {
            couponRepo.parseSmsCoupon(params.sms)
        }
    }
}
