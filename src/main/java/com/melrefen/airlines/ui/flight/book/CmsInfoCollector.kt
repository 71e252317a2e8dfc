/*
 * Forwards every CmsInfo emitted by a flow to the view model's handleCmsInfo, one value at a time,
 * in emission order.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected [CmsInfo] to [BookFlightViewModel.handleCmsInfo].
 */
internal class CmsInfoCollector(
    private val viewModel: BookFlightViewModel,
) : FlowCollector<CmsInfo> {

    override suspend fun emit(value: CmsInfo) {
        viewModel.handleCmsInfo(value)
    }
}
