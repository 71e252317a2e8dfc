/*
 * Wraps the hotel list, which stays null until a value is assigned.
 */
package com.melrefen.airlines.api.model

class HotelData {
    var hotels: List<Hotel>? = null
}
