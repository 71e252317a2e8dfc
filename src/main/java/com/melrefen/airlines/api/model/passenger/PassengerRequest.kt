/*
 * Passenger request parameters; agUserType defaults to staff and travelType to personal.
 */
package com.melrefen.airlines.api.model.passenger

data class PassengerRequest(
    val type:String? = null,
    val agUserType: String = "staff",
    val travelType: String = "personal"
)
