/*
 * Emits, for each list the CMS config flow publishes under "tips", the entry whose valValue
 * matches the passenger-age description key, or null when none does.
 */
package com.melrefen.airlines.domain.search

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * desc: 年龄说明
 */
class GetAgeDescriptionTipCase @Inject constructor(
    val cmsManager: CmsManager
) : ObserveUseCase<Unit, CmsInfo?>() {
    override fun createObservable(requestData: Unit): Flow<CmsInfo?> {
        return cmsManager.configFlow("tips").map {
         // findLast means that when several entries match, the one latest in the list wins.
         it.findLast { itCmsInfo ->
              itCmsInfo.valValue == "description_for_passenger_age_tips"
            }
        }
    }
}
