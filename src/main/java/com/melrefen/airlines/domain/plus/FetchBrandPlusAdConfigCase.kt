/*
 * Exposes the raw "ffhy" config list flow with no filtering, leaving the choice of entries to the
 * caller.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class FetchBrandPlusAdConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) {

    fun observeConfig(): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("ffhy")
    }
}
