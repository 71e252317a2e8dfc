/*
 * Streams the first entry of the "tips2" CMS config that CmsHelper.matchShowPosition accepts for
 * the "beforeBookTips" position, picked again on each emission of the config flow.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetOrderCabinTipCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Any?, CmsInfo?>() {

    override fun createObservable(params: Any?): Flow<CmsInfo?> {
        return cmsManager
            .configFlow("tips2")
            .map {
                // firstOrNull gives null when the list is empty or nothing matches, so subscribers
                // must handle a missing tip.
                it.firstOrNull {
                    CmsHelper.matchShowPosition(
                        info = it,
                        at = "beforeBookTips"
                    )
                }
            }
    }
}
