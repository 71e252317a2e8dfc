/*
 * Watches the HQPromotion CMS config and emits, on each update, the first tip entry that matches
 * both the product code and the domestic flag. It emits null when no entry matches.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetNoThroughCheckinTipCase @Inject constructor(
    private val cmsManager: CmsManager
) {

    fun getNoThroughCheckinTip(
        productCode: String,
        isDomestic : Boolean
    ): Flow<CmsInfo?> {
        // Unlike the offer lookup's case-insensitive contains check, valValue must equal
        // noThroughRecheckin exactly.
        return cmsManager.configFlow("HQPromotion").map { configs ->
            configs.firstOrNull { config ->
                config.valValue == "noThroughRecheckin" &&
                CmsHelper.matchesProductCode(config, productCode) &&
                CmsHelper.matchesDomestic(config, isDomestic)
            }
        }
    }
}
