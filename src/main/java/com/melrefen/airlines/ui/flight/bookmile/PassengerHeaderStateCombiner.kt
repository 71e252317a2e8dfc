package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.ui.flight.book.PassengerHeaderState
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

class PassengerHeaderStateCombiner : suspend (TicketProcessInfo?, JifenVerifyPriceInfo?, Boolean, Boolean, List<PassengerInfoWrapper>) -> PassengerHeaderState {
    override suspend fun invoke(p1: TicketProcessInfo?, p2: JifenVerifyPriceInfo?, p3: Boolean, p4: Boolean, p5: List<PassengerInfoWrapper>): PassengerHeaderState {
        // Codes match exactly, case included; any other type counts toward none. Two ADT and one
        // INF give 2, 0, 1.
        val adtCount = p5.count { it.passenger.passengerType == "ADT" }
        val chdCount = p5.count { it.passenger.passengerType == "CHD" }
        val infCount = p5.count { it.passenger.passengerType == "INF" }
        return PassengerHeaderState(
            p4,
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
