package com.melrefen.airlines.domain

import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * The booking page's insurance group config, read from the CMS through [cmsManager]: its detail is
 * "groupId,amount|groupId,amount" (domestic|international), the group and amount of the form's default insurance.
 */
class InsuranceConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Any, CmsInfo?>() {

    override fun createObservable(params: Any): Flow<CmsInfo?> {
        return cmsManager.configFlow("tips2").map {
            // The first "tips2" entry of this type on every config emission, or null when none matches.
            it.firstOrNull { cms -> cms.type == "insurance_recommend" }
        }
    }
}
