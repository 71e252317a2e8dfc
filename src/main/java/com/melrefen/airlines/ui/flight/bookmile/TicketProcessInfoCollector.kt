package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.book.ObserveSmallShopCase
import kotlinx.coroutines.flow.FlowCollector

class TicketProcessInfoCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<TicketProcessInfo?> {
    override suspend fun emit(value: TicketProcessInfo?) {
        // A null emission starts no small-shop lookup; isCash is always false in this collector.
        value?.let {
            model.observeSmallShop(
                params = ObserveSmallShopCase.Params(
                    isCash = false,
                    isIntl = it.isInter,
                    tripType = it.tripType,
                    ifList = buildFlightSegments(it)
                )
            )
        }
    }
}
