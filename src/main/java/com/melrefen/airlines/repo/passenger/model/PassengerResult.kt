/*
 * Wraps a passenger list that defaults to null rather than empty.
 */
package com.melrefen.airlines.repo.passenger.model

data class PassengerResult(@JvmField val passengers: List<PassengerApiModel>? = null)
