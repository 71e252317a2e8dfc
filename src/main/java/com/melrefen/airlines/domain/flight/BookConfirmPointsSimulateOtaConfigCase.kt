/*
 * Produces the rich-text tip for the "bookConfirmPointsSimulateOta" key from the "tips2" CMS
 * config. On each config emission it takes the first entry that matches every flight attribute in
 * Params. It then fills that entry's placeholders from the airline info whose code equals the
 * requested airline.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class BookConfirmPointsSimulateOtaConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<BookConfirmPointsSimulateOtaConfigCase.Params, String?>() {

    data class Params(
        val airlineCode: String?,
        val tripType: String?,
        val stopType: String?, //NONSTOP/STOP/LC
        val isInternal: Boolean,
        val isCash: Boolean
    )

    override fun createObservable(params: Params): Flow<String?> {
        /**
         * The airline-info request sits inside the map, so it runs again on every config emission.
         */
        return cmsManager.configFlow("tips2").map { list ->
            val info = list.firstOrNull {
                CmsHelper.matchKey(it, "bookConfirmPointsSimulateOta") &&
                        CmsHelper.matchAirline(it, params.airlineCode) &&
                        CmsHelper.matchInternational(it, params.isInternal) &&
                        CmsHelper.matchTripType(it, params.tripType) &&
                        CmsHelper.matchStopType(it, params.stopType) &&
                        CmsHelper.matchCash(it, params.isCash)
            }

            try {
                // 获取航司电话配置
                val airlineInfoMap = cmsManager.requestAirlineInfo().find {
                    it.airlineCode == params.airlineCode
                }

                val richText = info?.richText
                // Placeholders with no matching airline become empty strings, and no matching
                // entry or rich text yields null.
                richText?.replace("{airlineCode}", airlineInfoMap?.airlineName ?: "")
                    ?.replace("{officeCall}", airlineInfoMap?.officeCall ?: "")
                    ?.replace("{officeCallShow}", airlineInfoMap?.officeCallShow ?: "")
                    ?.replace("{airlineCall}", airlineInfoMap?.serviceHotCall ?: "")
                    ?.replace("{airlineCallShow}", airlineInfoMap?.serviceHotCallShow ?: "")
            } catch (e: Exception) {
                // If the airline-info request or the replacement throws, the unfilled rich text is
                // emitted and the flow does not fail.
                info?.richText
            }
        }
    }

    companion object
}
