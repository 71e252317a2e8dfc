/*
 * Wraps a single ViewTripItem so data-class equality compares it.
 */
package com.melrefen.airlines.model.pay

import com.melrefen.airlines.model.order.ViewTripItem

data class SimpleTripViewItem(
  val viewTripItem: ViewTripItem,
)
