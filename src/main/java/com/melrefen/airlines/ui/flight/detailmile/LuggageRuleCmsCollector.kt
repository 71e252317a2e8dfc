package com.melrefen.airlines.ui.flight.detailmile

import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects luggage rule CMS info and stores the result on the activity.
 */
internal class LuggageRuleCmsCollector(
    private val activity: FlightDetailActivity
) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        // Each emission replaces the whole list; an empty list clears earlier rules.
        activity.luggageRuleCmsList = value
    }
}
