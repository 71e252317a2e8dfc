/*
 * Adapts PayOrderViewModel to LimitedTimeOfferHelper.PolicyQuery by returning the view model's
 * limited-time offer policy flow for the given source, without changing it.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase
import com.melrefen.airlines.ui.flight.resultmile.LimitedTimeOfferHelper
import kotlinx.coroutines.flow.Flow

class PromotionPolicyQuery(private val viewModel: PayOrderViewModel): LimitedTimeOfferHelper.PolicyQuery {
    override fun queryPolicy(source: String): Flow<QueryLimitedTimeOfferPolicyCase.PolicyResult> {
        return viewModel.queryLimitedTimeOfferPolicy(source)
    }
}
