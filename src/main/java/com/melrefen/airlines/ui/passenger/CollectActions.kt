/*
 * Suspends while collecting the view model's action flow, handing each action to an
 * ActionCollector bound to this fragment.
 */
package com.melrefen.airlines.ui.passenger

private suspend fun PassengerFragment.collectActions() {
  passengerViewModel.actionFlow.collect(ActionCollector(this))
}
