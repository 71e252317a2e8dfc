/*
 * Mutable holder for one hotel offer, with its services and info lists; every field starts null,
 * so readers must null-check each one.
 */
package com.melrefen.airlines.api.model

class Hotel {
    var cabin: String? = null
    var hotelCode: String? = null
    var hotelName: String? = null
    var price: String? = null
    var bookUrl: String? = null
    var services: List<HotelService>? = null
    var infos: List<HotelInfo>? = null

}
