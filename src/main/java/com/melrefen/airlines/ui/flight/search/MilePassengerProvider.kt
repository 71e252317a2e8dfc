/*
 * Builds a passenger with the given adults and children, zero infants, and the infant option
 * hidden.
 */
package com.melrefen.airlines.ui.flight.search

class MilePassengerProvider {
    suspend operator fun invoke(adultCount: Int, childCount: Int): Passenger {
        return Passenger(adultCount, childCount, 0, isShowInfant = false)
    }
}
