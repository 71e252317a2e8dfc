/*
 * Streams the first HQPromotion CMS entry whose valValue is xcxqhcsm. Separately,
 * matchTrainHelpCms returns a given entry only when the flight type is TRN in any case and
 * CmsHelper.matches accepts the trimmed, non-blank flight number.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetTrainHelpCmsCase @Inject constructor(val cmsManager: CmsManager) {

    companion object {
        fun matchTrainHelpCms(
            cmsInfo: CmsInfo?,
            flightType: String?,
            flightNumber: String?
        ): CmsInfo? {
            cmsInfo ?: return null
            // A null flightType fails this comparison and also returns null.
            if (!"TRN".equals(flightType, ignoreCase = true)) {
                return null
            }
            // Trimming first means a number made only of spaces is rejected before CmsHelper is
            // called.
            val segNO = flightNumber?.trim()
            if (!segNO.isNullOrBlank() && CmsHelper.matches(
                    cmsInfo,
                    segNO
                )
            ) {
                return cmsInfo
            }
            return null
        }
    }


    fun getTrainHelpCms(): Flow<CmsInfo?> {
        return cmsManager.configFlow("HQPromotion").map {
            it.firstOrNull { cms ->
                "xcxqhcsm".equals(cms.valValue)
            }
        }
    }
}
