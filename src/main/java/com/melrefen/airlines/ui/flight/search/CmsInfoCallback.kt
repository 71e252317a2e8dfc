/*
 * Shows the CMS image in SearchFlightView when a non-null CmsInfo arrives and hides it (GONE)
 * otherwise.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.repo.response.CmsInfo

/**
 * 是否显示CMS广告
 */
class CmsInfoCallback(
    private val view: SearchFlightView
) : (CmsInfo?) -> Unit {
    override fun invoke(cmsInfo: CmsInfo?) {
        view.setCmsVisible(cmsInfo != null)
    }
}
