/*
 * Collects loading flags: true shows the fragment's loading manager and false hides it, so each
 * emission sets visibility directly.
 */
package com.melrefen.airlines.ui.passenger

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(private val fragment: PassengerFragment) : FlowCollector<Boolean> {

  override suspend fun emit(value: Boolean) {
    with(fragment) {
      if (value) loadingManager.show()
      else loadingManager.hide()
    }
  }

}
