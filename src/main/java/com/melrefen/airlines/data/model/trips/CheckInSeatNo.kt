/*
 * A mutable pair of check-in status and seat number, both nullable and null by default.
 */
package com.melrefen.airlines.data.model.trips

data class CheckInSeatNo(
    var checkInStatus:String? = null,
    var seatNo:String? = null
)
