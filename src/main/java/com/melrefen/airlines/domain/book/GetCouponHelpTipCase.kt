/*
 * Emits the entry in the "tips" CMS list whose value is the flight coupon tip key, or null when no
 * entry has that value; params is ignored.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetCouponHelpTipCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Any?, CmsInfo?>() {

    override fun createObservable(params: Any?): Flow<CmsInfo?> =
        cmsManager.configFlow("tips").map { list ->
            list.find { it.valValue == "description_for_flight_coupon_tips" }
        }
}
