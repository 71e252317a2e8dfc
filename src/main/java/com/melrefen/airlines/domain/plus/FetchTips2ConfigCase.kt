/*
 * Returns the CMS config flow for the "tips2" key, adding no filtering.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.repo.config.CmsManager
import javax.inject.Inject

class FetchTips2ConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) {
    fun fetchTips2Config() = cmsManager.configFlow("tips2")
}
