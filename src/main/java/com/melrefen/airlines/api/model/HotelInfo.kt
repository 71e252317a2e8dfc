/*
 * Pairs a title with its info text; both stay null unless set.
 */
package com.melrefen.airlines.api.model

class HotelInfo {
    var title: String? = null
    var info: String? = null
}
