/*
 * Stores each ancillary result on the view model and flags a refresh, then calls c on
 * liveWalletGetBalance and collects a mallConfig fetch.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

private class AncillaryResultCollector(private val model: BookFlightViewModel) : FlowCollector<GetAncillaryResult?> {
  override suspend fun emit(value: GetAncillaryResult?) {
    model.liveAncillaryResult.value = value
    model.liveRefreshedEvent.value = true
    // The result and refresh flag are set before the try, so they persist even when the follow-up
    // calls throw.
    try {
      model.liveWalletGetBalance.c(Object())
      model.cmsManager.fetchConfig("mallConfig").collect()
    } catch (ignore: Throwable) {
      // failures of the follow-up refresh are ignored
    }
  }
}
