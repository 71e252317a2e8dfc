/*
 * Maps each list of CMS entries under one config key to a Boolean for the flight conditions in
 * Params, so callers observe the answer as a flow that updates whenever the config does.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 根据 CMS 配置判断当前航班条件是否开启经停附加产品
 */
class BookFlightStopAncillaryConfigCase(
    private val cmsManager: CmsManager,
) : ObserveUseCase<BookFlightStopAncillaryConfigCase.Params, Boolean>() {

    /**
     * Every emission is recomputed from scratch, and an empty entry list yields false because any
     * finds no match.
     */
    override fun createObservable(params: Params): Flow<Boolean> {
        return cmsManager.configFlow(MALL_CONFIG_KEY).map { cmsInfos->
            val any = cmsInfos.any { info ->
                if (info.valValue == AIRLINE_CONFIG_ANCILLARY_PRODUCT_CODE) {
                    // CmsHelper's match extensions come into scope here; the && chain stops at the
                    // first check that fails.
                    with(CmsHelper) {
                        info.matchInternation(params.isInternation) &&
                                info.matchAirlineCode(params.airlineCode) &&
                                info.matchTripType(params.tripType) &&
                                info.matchStopType(params.stopType)
                    }
                } else false
            }
            // The result of any becomes the mapped value; nothing else is emitted.
            any
        }
    }

    companion object {
        private const val MALL_CONFIG_KEY = "mallAirLineConfig"
        /**
         * An entry is considered only when its valValue equals this code exactly.
         */
        private const val AIRLINE_CONFIG_ANCILLARY_PRODUCT_CODE = "GOUNEI_DANCHENG_JINGTING"
    }

    /**
     * @param isInternation 是否国际
     * @param tripType 往返类型
     */
    data class Params(
            val isInternation :Boolean, // 是否国际
            val airlineCode:String?,
            val tripType: String?,
            val stopType: String?,
    )
}
