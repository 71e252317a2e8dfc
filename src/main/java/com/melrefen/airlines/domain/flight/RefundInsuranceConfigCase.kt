/*
 * Finds the CMS entry that configures refund insurance for a given flight. It watches the "tips2"
 * config flow and, on each emission, keeps the first entry that passes every check, or emits null
 * when none does.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RefundInsuranceConfigCase @Inject constructor(private val cmsManager: CmsManager) :
    ObserveUseCase<RefundInsuranceConfigCase.Params, CmsInfo?>() {

    companion object {}

    data class Params(val isInternational: Boolean, val airlineCode: String?)

    /**
     * Every check must pass. The value must equal "refundInsuranceConfig", and the key,
     * international flag and airline are tested by CmsHelper against Params. If several entries
     * pass, only the first in list order is used.
     */
    override fun createObservable(params: Params): Flow<CmsInfo?> = cmsManager.configFlow("tips2")
        .map { cmsInfos ->
            cmsInfos.firstOrNull { cmsInfo ->
                CmsHelper.matchesKey(cmsInfo, "ticketNumber")
                        && cmsInfo.valValue == "refundInsuranceConfig"
                        && CmsHelper.matchesInternational(cmsInfo, params.isInternational)
                        && CmsHelper.matchesAirline(cmsInfo, params.airlineCode)
            }
        }
}
