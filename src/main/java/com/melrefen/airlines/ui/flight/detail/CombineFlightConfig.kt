/*
 * Packs the tag, plus and tips2 CMS lists into one flight config.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.result.FlightConfigData

/** Combines the three CMS lists into one [FlightConfigData]. */
internal suspend fun combineFlightConfig(
    tagCmsInfos: List<CmsInfo>,
    plusCmsInfos: List<CmsInfo>,
    tips2CmsInfos: List<CmsInfo>,
): FlightConfigData {
    // Passed positionally, so argument order must match the constructor's parameters.
    return FlightConfigData(tagCmsInfos, plusCmsInfos, tips2CmsInfos)
}
