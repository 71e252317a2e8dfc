package com.melrefen.airlines.ui.order

import com.melrefen.airlines.ui.flight.resultmile.LimitedTimeOfferHelper
import kotlinx.coroutines.flow.Flow

class PromotionPolicyQuery(private val viewModel: PayOrderViewModel): LimitedTimeOfferHelper.PolicyQuery {
    @Suppress("UNCHECKED_CAST")
    override fun queryPolicy(source: String): Flow<OrderQueryPromotionData?> {
        // Unchecked cast: a wrong element type fails only when an element is read.
        return viewModel.queryLimitedTimeOfferPolicy(source) as Flow<OrderQueryPromotionData?>
    }
}
