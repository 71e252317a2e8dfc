/*
 * Holds one hotel offer: text fields, a booking link, and service and info lists.
 */
package com.melrefen.airlines.data.model.hotel

data class Hotel(
    val hotelCode: String,
    val hotelName: String,
    val cabin: String,
    val price: String,
    val bookUrl: String,
    val services: List<HotelService>,
    val infos: List<HotelInfo>
)
