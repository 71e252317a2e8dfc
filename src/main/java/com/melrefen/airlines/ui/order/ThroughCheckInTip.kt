/*
 * Picks the through check-in tip from CMS content for an order, returning null when either input
 * is null.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.repo.response.CmsInfo

internal class ThroughCheckInTip {
    suspend operator fun invoke(cmsInfo: CmsInfo?, orderInfo: OrderInfo?): CmsInfo? {
        if (cmsInfo == null || orderInfo == null) {
            return null
        }
        // Gathers the code of every right-table entry across all trip items, skipping null codes;
        // trip items without a table add nothing.
        val airCas = orderInfo.viewTripItems.flatMap {
            it.rightTable.orEmpty()
        }.mapNotNull(RightTable::code)
        val isInternational = orderInfo.isInternation
        // The collected codes and the international flag select the tip.
        return CmsHelper.getThroughCheckInTip(cmsInfo, airCas, isInternational)
    }
}
