/*
 * Turns the CMS config stream into a stream of one banner entry and ignores the params value.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AncillaryPlus666BannerCase @Inject constructor(private val cmsManager: CmsManager) :
    ObserveUseCase<Any, CmsInfo?>() {
    override fun createObservable(params: Any): Flow<CmsInfo?> {
        // Each emitted list becomes its first entry with this valValue, or null if none matches.
        return cmsManager.configFlow("ffhy").map { cmsInfos ->
            cmsInfos.firstOrNull { it.valValue == "ffhy_chooseService_topOff" }
        }
    }
}
