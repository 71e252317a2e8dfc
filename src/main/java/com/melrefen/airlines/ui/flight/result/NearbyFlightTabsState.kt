package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.common.utils.formatPriceString
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.key

private fun nearbyFlightTabsState(
  infoSearch: FlightSearchResult?,
  currentTabName: String?,
): NearbyFlightTabsState {
  // A null result or null group list gives no tabs. A tab is selected when its group key equals
  // currentTabName, so no match leaves every tab unselected.
  val tabs = (infoSearch?.flightGroups.orEmpty())
    .map { flightGroup ->
      NearbyFlightTab(
        departureCity = flightGroup.orgName,
        arrivalCity = flightGroup.dstName,
        lowestPriceText = formatPriceString(flightGroup.lowestPrice),
        isSelected = flightGroup.key == currentTabName,
        key = flightGroup.key,
      )
    }
  return NearbyFlightTabsState(
    tabs = tabs,
  )
}

/** One nearby-route tab above the nearby flights: route, lowest price, whether it is shown. */
data class NearbyFlightTab(
  val departureCity: String,
  val arrivalCity: String,
  val lowestPriceText: String,
  val isSelected: Boolean,
  val key: String,
)

/** The tabs header of the nearby flights; a list item of its own (see NearbyFlightHeaderItemDecoration). */
data class NearbyFlightTabsState(
  val tabs: List<NearbyFlightTab>,
) {
  companion object {
    fun empty() = NearbyFlightTabsState(emptyList())

    operator fun invoke(infoSearch: FlightSearchResult?, currentTabName: String?): NearbyFlightTabsState =
      nearbyFlightTabsState(infoSearch, currentTabName)
  }
}
