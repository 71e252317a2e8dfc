/*
 * Builds the one-element FlightLoadingItem lists shown in place of flight prices while loading,
 * after a failure or when a search returns nothing.
 */
package com.melrefen.airlines.domain.flight

import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.result.FlightLoadingItem
import com.zalnolia.hnairlib.utils.Utils

@StabilityInferred(parameters = 0)
object PriceItemUtils {
  fun loadingItems(primaryKey: String): List<FlightLoadingItem> {
    // Marks the item done and passes primaryKey in the slot where the other done items pass a
    // message.
    return listOf(FlightLoadingItem("state_done", primaryKey))
  }

  fun defaultLoadingItems(): List<FlightLoadingItem> {
    // Relies on FlightLoadingItem's default constructor arguments.
    return listOf(FlightLoadingItem())
  }

  /** A failed load: a done-state (tap to retry) item showing the error message. */
  fun errorItems(message: String?): List<FlightLoadingItem> {
    return listOf(FlightLoadingItem("state_done", message))
  }

  fun emptyResultItems(): List<FlightLoadingItem> {
    return listOf(FlightLoadingItem("state_done", Utils.getString3(R.string.ticket_book__search_result_empty_data_tip)))
  }

}
