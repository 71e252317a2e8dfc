/*
 * CmsInfo callback with an empty body; the received info has no effect.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo

object SearchFlightSegmentCmsHandler12 : (CmsInfo) -> Unit {
    override fun invoke(info: CmsInfo) {
    }
}
