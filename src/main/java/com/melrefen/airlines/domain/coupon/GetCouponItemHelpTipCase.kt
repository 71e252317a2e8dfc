package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCouponItemHelpTipCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<String?, CmsInfo?>() {
    // Emits the last "tips" entry whose value matches the given key, or null if none does.
    override fun createObservable(params: String?): Flow<CmsInfo?> {
        // lastOrNull lets a later "tips" entry override an earlier one with the same key. A null
        // key matches only entries whose valValue is also null.
        return cmsManager.configFlow("tips").map { it.lastOrNull { info -> info.valValue == params } }
    }
}
