package com.melrefen.airlines.ui.hotsale

/**
 * One special-fare card as shown (built by SpecialTicketUiMapper.toItemUi): origin city and
 * destination, discount ("8.5") and its text, price, date and weekday, and the ticket it stands for.
 */
data class SpecialTicketItemUi(
    val city: String,
    val airport: String,
    val discount: String,
    val discountText: String?,
    val price: String,
    val dateText: String,
    val weekText: String,
    val data: SpecialTicketInfo,
)
