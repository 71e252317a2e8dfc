/*
 * SearchType callback that receives a type and leaves everything unchanged.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchType

object SearchFlightSegmentTypeHandler2 : (SearchType) -> Unit {
  override fun invoke(type: SearchType) {
  }
}
