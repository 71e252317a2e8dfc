/*
 * Routes each emitted PassengerAction: a successful commit hands its passenger to the fragment's
 * onCommitSuccess, and an error shows its message as a toast.
 */
package com.melrefen.airlines.ui.passenger

import com.zalnolia.hnairlib.utils.Utils

import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector(private val fragment: PassengerFragment) : FlowCollector<PassengerAction> {

  override suspend fun emit(action: PassengerAction) {
    when (action) {
      is PassengerAction.CommitSuccess -> fragment.onCommitSuccess(action.passenger)
      is PassengerAction.CommitError -> Utils.showToast(action.message)
    }
  }

}
