package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The CMS tip popped up when a 199 fare order enters the pay page: the first "HQPromotion"
 * entry whose valValue is "199-INTO-PAY", or null when none is configured.
 */
class Get199IntoPayPopTipCase @Inject constructor(
    val cmsManager: CmsManager,
) {

    fun get199IntoPayPopTip(): Flow<CmsInfo?> {
        return cmsManager.configFlow("HQPromotion").map {
            it.firstOrNull { cms -> "199-INTO-PAY" == cms.valValue }
        }
    }
}
