/*
 * Holds the flight detail screen state as an immutable value. By default the title shows dashes,
 * the cabin is economy, no cabin is chosen and there is no user. The companion's empty is one
 * shared default instance.
 */
package com.melrefen.airlines.ui.flight.detailmile

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.ui.flight.detail.CabinTab
import com.melrefen.airlines.ui.flight.detail.FlightTitle

data class FlightDetailState(
  val title: FlightTitle = FlightTitle("--", "--", "去"),
  val cabinTab: CabinTab = CabinTab(false),
  val cabinClass: CabinClass = CabinClass.ECONOMY, // 舱等
  // 是否已选择舱位
  val isCabinSpecified: Boolean = false,
  val user: User? = null,
) {
  companion object {
    val empty = FlightDetailState()
  }
}
