/*
 * Callback that takes a CmsInfo value and discards it without any effect.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo

object SearchFlightHomeCmsHandler11 : (CmsInfo) -> Unit {
    override fun invoke(info: CmsInfo) {
    }
}
