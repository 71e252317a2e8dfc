package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class PayOrderTcTipsCase @Inject constructor(private val cmsManager: CmsManager) :
    ObserveUseCase<PayOrderTcTipsCase.Params, CmsInfo?>() {

    // Emits the first TC service tip that applies to the given airline codes, or null if none does.
    override fun createObservable(params: Params): Flow<CmsInfo?> {
        // Re-evaluated on every emission of the "tips2" config, so the result follows config
        // updates; an empty list yields null.
        return cmsManager.configFlow("tips2").map { cmsInfos: List<CmsInfo> ->
            cmsInfos.firstOrNull {
                // Short-circuits, so only entries with the matching key reach the airline-code
                // check; list order decides which match wins.
                it.valValue == "tc_detail_service_tips" && CmsHelper.matchesAirlineCodes(it, params.airlineCodes)
            }
        }
    }

    data class Params(val airlineCodes: List<String>)

    companion object
}
