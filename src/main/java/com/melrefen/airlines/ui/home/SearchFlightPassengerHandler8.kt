/*
 * Passenger callback whose empty body ignores the argument and returns immediately.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.Passenger

object SearchFlightPassengerHandler8 : (Passenger) -> Unit {
  override fun invoke(passenger: Passenger) {
  }
}
