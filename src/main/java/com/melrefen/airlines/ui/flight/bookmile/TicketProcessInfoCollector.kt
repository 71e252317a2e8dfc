/*
 * For each non-null ticket process info, starts the small-shop lookup with cash set to false, plus
 * the trip's international flag, trip type and flight segments.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.domain.book.ObserveSmallShopCase
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic
import com.melrefen.airlines.model.flight.toFlightSegmentBasicList
import kotlinx.coroutines.flow.FlowCollector

class TicketProcessInfoCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<TicketProcessInfo?> {
    override suspend fun emit(value: TicketProcessInfo?) {
        // A null emission is ignored.
        value?.let {
            // buildFlightSegments skips a missing outbound or return leg and any leg without an
            // itinerary, so a one-way trip gives only outbound segments.
            model.observeSmallShop(
                param = ObserveSmallShopCase.Params(
                    isCash = false,
                    isIntl = it.isInter,
                    tripType = it.tripType,
                    segments = buildFlightSegments(it)
                )
            )
        }
    }
}

/** The segments of the outbound and then the return itinerary, one entry a flight segment. */
internal fun buildFlightSegments(info: TicketProcessInfo): List<FlightSegmentBasic> =
    listOfNotNull(info.goFlightMsgInfo, info.backFlightMsgInfo).flatMap { it.airItinerary?.toFlightSegmentBasicList().orEmpty() }
