/*
 * Forwards each emitted CMS value, including null, to the view model's baggage tip display.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.FlowCollector

internal class BaggageTipCollector(private val model: BookFlightViewModel) :
    FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        model.showBaggageTip(value)
    }
}
