/*
 * Watches the "tips2" CMS config and maps each emitted list to its first entry of type
 * "altemateShopingTips", or null.
 */
package com.melrefen.airlines.domain

import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class RobTipsConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Any, CmsInfo?>() {

    override fun createObservable(params: Any): Flow<CmsInfo?> {
        return cmsManager.configFlow("tips2").map {
            // firstOrNull emits null when nothing matches, so a missing entry never ends the flow
            // with an error.
            return@map it.firstOrNull { cms ->
                cms.type == "altemateShopingTips"
            }
        }
    }

    companion object
}
