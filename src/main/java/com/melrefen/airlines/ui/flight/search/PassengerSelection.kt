/*
 * Returns cashPassenger for CASH searches and passenger for any other SearchType.
 */
package com.melrefen.airlines.ui.flight.search

fun selectPassenger(
    cashPassenger: Passenger,
    passenger: Passenger,
    searchType: SearchType
): Passenger {
    return if (searchType == SearchType.CASH) {
        cashPassenger
    } else {
        passenger
    }
}
