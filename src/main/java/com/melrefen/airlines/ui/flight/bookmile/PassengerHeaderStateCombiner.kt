/*
 * Builds the passenger header state from the selected passengers by counting them per passenger
 * type code.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.ui.flight.book.PassengerHeaderState
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

class PassengerHeaderStateCombiner : suspend (TicketProcessInfo?, JifenVerifyPriceInfo?, Boolean, Boolean, List<PassengerInfoWrapper>) -> PassengerHeaderState {
    override suspend fun invoke(ticketProcessInfo: TicketProcessInfo?, verifyPriceInfo: JifenVerifyPriceInfo?, flightLoading: Boolean, passengerLoading: Boolean, selectedPassengers: List<PassengerInfoWrapper>): PassengerHeaderState {
        // Matching is by exact code, so a type other than "ADT", "CHD" or "INF" falls in no count;
        // for example, two ADT and one CHD give 2, 1, 0.
        val adtCount = selectedPassengers.count { it.passenger.passengerType == "ADT" }
        val chdCount = selectedPassengers.count { it.passenger.passengerType == "CHD" }
        val infCount = selectedPassengers.count { it.passenger.passengerType == "INF" }
        // The remaining fields get fixed null, empty and false values.
        return PassengerHeaderState(
            passengerLoading,
            adtCount,
            chdCount,
            infCount,
            null,
            null,
            emptyList(),
            false
        )
    }
}
