package com.melrefen.airlines.ui.flight.book.cost

/**
 * The activity (full reduction) line of the booking cost list: its title, the total reduced
 * amount, and the reduction per passenger.
 */
data class BookActivity(
    val passengerItems: List<ActivityPassengerItem>?,
    val totalAmount: String,
    val title: String
)
