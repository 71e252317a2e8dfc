/*
 * Supplies a callback taking a CmsInfo whose invoke ignores it and does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo

private object SearchFlightCmsInfo12 : (CmsInfo) -> Unit {
    override fun invoke(info: CmsInfo) {
    }

}
