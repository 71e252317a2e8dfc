package com.melrefen.airlines.ui.flight.search

// The remaining Passenger parameters keep their default values.
fun cashPassenger(adultCount: Int, childCount: Int, infantCount: Int): Passenger = Passenger(
    adultCount,
    childCount,
    infantCount
)
