package com.melrefen.airlines.data.model.hotel

/** One titled line of a recommended hotel's details (HotelInfoItemView shows title and info). */
data class HotelInfo(
    val title: String,
    val info: String,
)
