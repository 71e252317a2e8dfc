/*
 * Flow collector that casts each upstream value to CmsInfo and passes it downstream once CmsHelper
 * has filtered the non-through check-in tip by passengers and API source.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCheckInTipCollector<T>(
    private val collector: FlowCollector<CmsInfo?>,
    private val list: List<PassengerInfoWrapper>,
    private val source: ApiSource?,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value of another type makes this cast throw, and null skips the filter and is
        // emitted as null.
        val info = value as CmsInfo?
        collector.emit(info?.let { CmsHelper.filterNonThroughCheckInTip(it, list, source) })
    }
}
