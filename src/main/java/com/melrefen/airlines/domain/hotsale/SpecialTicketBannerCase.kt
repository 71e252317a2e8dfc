/*
 * Streams CMS banner entries from the imgAndLink configuration, keeping only those whose type is
 * lowPriceSlider. Each upstream emission is filtered again into a new list.
 */
package com.melrefen.airlines.domain.hotsale

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class SpecialTicketBannerCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, List<CmsInfo>>() {

    override fun createObservable(params: Unit): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("imgAndLink")
            .map { lists -> lists.filter { info -> info.type == "lowPriceSlider" } }
    }

    companion object
}
