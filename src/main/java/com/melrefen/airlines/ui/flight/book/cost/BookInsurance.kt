package com.melrefen.airlines.ui.flight.book.cost

import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo

/**
 * The insurance line of the booking cost list: the insurances bought, their yuan total and the title.
 */
data class BookInsurance(
    val items: List<AccidentPriceInfo>?,
    val totalPrice: String,
    val title: String
)
