/*
 * Maps each emission of the HQPromotion CMS config list to its first entry whose valValue is
 * THROUGH-CHECKIN, emitting null when none matches.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetThroughCheckinTipCase @Inject constructor(
    val cmsManager: CmsManager,

    ) {

    fun getThroughCheckinTip(): Flow<CmsInfo?> {
        return cmsManager.configFlow("HQPromotion").map {
            // Putting the literal first means an entry with a null valValue simply fails to match.
            it.firstOrNull { cms ->
                "THROUGH-CHECKIN".equals(cms.valValue)
            }
        }
    }

}
