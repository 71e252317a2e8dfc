/*
 * Watches the CMS config group "tips2" and emits the first entry whose type is
 * "buyAndGift_flightList", or null when no entry matches; params are ignored.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ActivityListTipsConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Any, CmsInfo?>() {
    override fun createObservable(params: Any): Flow<CmsInfo?> {
        // Each list the config flow emits is searched again, so the result follows later
        // emissions.
        return cmsManager.configFlow("tips2").map { infos ->
            infos.firstOrNull {
                it.type == "buyAndGift_flightList"
            }
        }
    }

    companion object
}
