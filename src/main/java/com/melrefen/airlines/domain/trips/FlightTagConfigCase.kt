/*
 * Exposes the CMS configuration stored under the HQPromotion key as a flow, through
 * CmsManager.configFlow.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.repo.config.CmsManager
import javax.inject.Inject

class FlightTagConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) {

    fun getHqPromotionFlow() = cmsManager.configFlow("HQPromotion")

}
