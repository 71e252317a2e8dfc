/*
 * Presents an untyped flow as a flow of CMS info, routing each upstream value through
 * FilteredCheckInTipCollector.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCheckInTipFlow(
    private val flow: Flow<Any?>,
    private val list: List<PassengerInfoWrapper>,
    private val source: ApiSource?,
) : Flow<CmsInfo?> {
    override suspend fun collect(collector: FlowCollector<CmsInfo?>) {
        // Filtering runs on every collect, using the list and source fixed at construction.
        flow.collect(FilteredCheckInTipCollector(collector, list, source))
    }
}
