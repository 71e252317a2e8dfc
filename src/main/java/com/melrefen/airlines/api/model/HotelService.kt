package com.melrefen.airlines.api.model

/**
 * One service of a recommended hotel (code and name), as the hotel list answer sends it. Both
 * stay null when the response omits their keys.
 */
class HotelService {
    var code: String? = null
    var name: String? = null
}
