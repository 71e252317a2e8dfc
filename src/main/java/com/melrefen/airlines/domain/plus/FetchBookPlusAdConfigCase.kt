/*
 * Watches the "ffhy" CMS config list and emits the single entry that serves as the ad for the
 * given login state, or null when no entry qualifies.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class FetchBookPlusAdConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Boolean, CmsInfo?>() {

    override fun createObservable(param: Boolean): Flow<CmsInfo?> {
        return observeAdConfig(param)
    }

    fun observeAdConfig(isLogin: Boolean): Flow<CmsInfo?> {
        // Re-evaluated on every list the flow emits. An entry must pass CmsHelper.isValid, carry
        // valValue "FFHY_YDQR" and satisfy matchesAdRule for isLogin, and the first match in list
        // order wins.
        return cmsManager.configFlow("ffhy")
            .map { configList ->
                configList.firstOrNull { bannerInfo ->
                    CmsHelper.isValid(bannerInfo) && bannerInfo.valValue == "FFHY_YDQR" && CmsHelper.matchesAdRule(bannerInfo, isLogin)
                }
            }
    }
}
