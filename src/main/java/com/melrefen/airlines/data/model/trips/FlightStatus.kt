/*
 * Checks whether a flight status string is an arrival code.
 */
package com.melrefen.airlines.data.model.trips

object FlightStatus {

}

/**
 * A null status matches nothing and returns false.
 */
fun isArrivalStatus(status: String?) = listOf("ARR", "NDR", "ATA").contains(status)
