package com.melrefen.airlines.data.model.hotel

/** One service a recommended hotel offers, shown by name in the hotel card. */
data class HotelService(
    val code: String,
    val name: String,
)
