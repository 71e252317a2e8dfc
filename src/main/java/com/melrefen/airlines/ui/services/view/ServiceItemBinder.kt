/*
 * Attaches a click handler to a service tile that records the click and then opens the given entry
 * from the tile's context.
 */
package com.melrefen.airlines.ui.services.view

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.services.HomeServiceHelper

fun bindClick(view: ServiceItemView, info: CmsInfo, isSelected: Boolean = false) {
    view.setOnClickListener {
        TrackerUtils.trackCmsClick(info)
        HomeServiceHelper.openCmsInfo(view.context, info)
    }
}
