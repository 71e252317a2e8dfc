/*
 * Turns each limited-time offer policy result into UI steps: a loading indicator while the query
 * runs, then either a confirmation dialog showing the returned content or, on timeout, the normal
 * booking path.
 */
package com.melrefen.airlines.ui.flight.detailmile

import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase
import com.zalnolia.melrefen.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects promotion policy query results.
 *
 * Manages the loading dialog display/dismiss and routes to promotion
 * confirmation dialog or direct booking based on the result.
 */
internal class PromotionResultCollector(
    private val activity: FlightDetailActivity
) : FlowCollector<QueryLimitedTimeOfferPolicyCase.PolicyResult> {
    override suspend fun emit(result: QueryLimitedTimeOfferPolicyCase.PolicyResult) {
        when (result) {
            is QueryLimitedTimeOfferPolicyCase.PolicyResult.Loading ->
                activity.loadingManager.showLoading(false, null)
            is QueryLimitedTimeOfferPolicyCase.PolicyResult.Content -> {
                // Both finishing branches first hide the loading indicator that the Loading case
                // showed.
                activity.loadingManager.hideLoading()
                activity.showPromotionBookConfirmDialog(
                    activity.getString(R.string.limited_time_offer_title),
                    result.content
                )
            }
            is QueryLimitedTimeOfferPolicyCase.PolicyResult.Timeout -> {
                activity.loadingManager.hideLoading()
                // A timeout falls back to booking directly, without showing the offer dialog.
                activity.onClickBookBtn()
            }
        }
    }
}
