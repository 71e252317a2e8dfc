/*
 * Callback taking a CmsInfo that returns Unit and does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo

object HomeContent22 : (CmsInfo) -> Unit {
    override fun invoke(cmsInfo: CmsInfo) = Unit
}
