/*
 * Converts UI search legs into SearchFlightSegment models. Each !! throws if a leg's departure
 * code, arrival code or date is still null, so call it only on fully filled legs.
 */
@file:JvmName("UiSearchFlightSegmentKt")

package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.SearchFlightSegment

fun UiSearchFlightSegment.toSearchFlightSegment() = SearchFlightSegment(
    index = index,
    orgCode = departureCode!!,
    dstCode = arrivalCode!!,
    depLocalDate = date!!,
)

fun List<UiSearchFlightSegment>.toSearchFlightSegmentList() =
    map(UiSearchFlightSegment::toSearchFlightSegment)
