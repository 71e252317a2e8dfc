/*
 * Collects the view model's tripActions, handing each item to a TripActionCollector; navigate
 * simply forwards one action to the fragment's navigateTo.
 */
package com.melrefen.airlines.ui.trips

internal class InitTripsContentCollector(private val fragment: TripsFragment) {

  suspend fun collectTripActions() {
    fragment.tripsViewModel.tripActions.collect(TripActionCollector(fragment))
  }

  companion object {
    suspend fun navigate(fragment: TripsFragment, action: TripAction) {
      fragment.navigateTo(action)
    }
  }
}
