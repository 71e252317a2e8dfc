/*
 * A mutable holder of check-in details whose four string fields start as null when they are not
 * passed.
 */
package com.melrefen.airlines.data.model.trips

data class CheckInInfo(
    var checkInTable: String? = null,
    var boardingGate: String? = null,
    var boardingPassImage: String? = null,
    var seatNo: String? = null
)
