/*
 * Gives a return date only when the trip type is any round trip, leaving chooseReturnDate to
 * decide from the depart date and the current return date.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.domain.calendar.DateInfo

fun selectReturnDate(
    delegate: DefaultEditSearchFlightViewModelDelegate,
    departDateInfo: DateInfo,
    returnDateInfo: DateInfo?,
    tripType: TripType
): DateInfo? {
    return if (tripType.isAnyRoundTrip()) {
        DefaultEditSearchFlightViewModelDelegate.chooseReturnDate(
            delegate,
            departDateInfo,
            returnDateInfo
        )
    } else {
        // Any given returnDateInfo is discarded for trips that are not round trips.
        null
    }
}
