/*
 * Wraps CMS content as a flight tag label.
 */
package com.melrefen.airlines.model.flight

import com.melrefen.airlines.repo.response.CmsInfo

data class FlightTag(val cmsInfo: CmsInfo) {
    fun getTagName(): String {
        // A missing title gives an empty name rather than null.
        return cmsInfo.showTitle ?: ""
    }
}
