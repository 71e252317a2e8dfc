/*
 * Bundles three separate lists of CmsInfo into one value.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.repo.response.CmsInfo

data class FlightConfigData(
    val tagCmsInfos: List<CmsInfo>,
    val plusCmsInfos: List<CmsInfo>,
    val tips2CmsInfos: List<CmsInfo>,
)
