/*
 * Baggage data: an untyped list, empty by default, plus a nullable URL.
 */
package com.melrefen.airlines.ui.flight.bookmile

data class Baggage(
  val baggages: List<Any> = listOf(),
  val h5BaggageUrl: String? = null,
)
