package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The CMS tip popped up when paying a 199 fare order fails: the first "HQPromotion" entry whose
 * valValue is "199-PAY-FAILURE", or null when none is configured.
 */
class Get199PayFailurePopTipCase @Inject constructor(
    val cmsManager: CmsManager,
) {

    fun get199PayFailurePopTip(): Flow<CmsInfo?> {
        return cmsManager.configFlow("HQPromotion").map {
            it.firstOrNull { cms -> "199-PAY-FAILURE" == cms.valValue }
        }
    }
}
