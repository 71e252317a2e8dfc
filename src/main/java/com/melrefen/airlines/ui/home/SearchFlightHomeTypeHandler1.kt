/*
 * SearchType callback that receives the selected type and discards it.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchType

object SearchFlightHomeTypeHandler1 : (SearchType) -> Unit {
  override fun invoke(type: SearchType) {
  }
}
