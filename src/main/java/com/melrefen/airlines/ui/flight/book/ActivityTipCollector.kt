package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets each collected list as the value of [BookFlightViewModel.activityTipsLiveData].
 */
internal class ActivityTipCollector(
    private val viewModel: BookFlightViewModel
) : FlowCollector<List<CmsInfo>> {

    override suspend fun emit(value: List<CmsInfo>) {
        // Each list replaces the previous value; an empty list is set too, not skipped.
        viewModel.activityTipsLiveData.value = value
    }
}
