/*
 * Exposes the CMS config flow for the "newFly" key, passed on unchanged.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.repo.config.CmsManager
import javax.inject.Inject

class TripMenuConfigCase @Inject constructor(
    val cmsManager: CmsManager,
) {

    fun getNewFlyConfig() = cmsManager.configFlow("newFly")

}
