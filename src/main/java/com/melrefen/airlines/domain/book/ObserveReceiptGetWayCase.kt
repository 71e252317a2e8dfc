/*
 * Turns the "express" CMS config list into the receipt retrieval options for a booking, and emits
 * again whenever that list changes. Params chooses the filter: cash routes keep entries of the
 * cash type for the API source, and point routes keep the point type. Each kept entry becomes a
 * ReceiptGetWay, with a null valValue or name replaced by an empty string.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.book.ReceiptGetWay
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 文件获取方式
 */
class ObserveReceiptGetWayCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<ObserveReceiptGetWayCase.Params, List<ReceiptGetWay>>() {
    override fun createObservable(params: Params): Flow<List<ReceiptGetWay>> {
        return cmsManager.configFlow("express")
            .map { list ->
                list.filter { info ->
                    if (params.isCash) {
                        // For EYE the AE cash type is required, and valValue "4" or "2" is
                        // dropped. For example, an EYE entry typed REIMBURSE_WAY_CASH_AE with
                        // valValue "2" is excluded.
                        info.type == (if (params.apiSource == ApiSource.EYE) CASH_AE_WAY else CASH_WAY) &&
                                !(params.apiSource == ApiSource.EYE && (info.valValue == "4" || info.valValue == "2"))
                    } else {
                        // Point routes ignore apiSource completely.
                        info.type == POINT_WAY
                    }
                }.map { info ->
                    ReceiptGetWay(
                        info.valValue ?: "",
                        info.name ?: "",
                        info.detail
                    )
                }
            }
    }

    /**
     * apiSource defaults to EYE, so callers that omit it get the AE cash filter.
     */
    data class Params(
        val isCash: Boolean,
        val apiSource: ApiSource = ApiSource.EYE,
    )

    companion object {
        /**
         * 现金航线
         */
        val CASH_WAY = "REIMBURSE_WAY_CASH"

        /**
         * AE现金航线
         */
        val CASH_AE_WAY = "REIMBURSE_WAY_CASH_AE"

        /**
         * 积分航线
         */
        val POINT_WAY = "REIMBURSE_WAY_POINT"
    }
}
