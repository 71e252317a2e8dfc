/*
 * Yields -200 for every fullSize value, including zero or negatives.
 */
package com.melrefen.airlines.ui.home

internal object AirportSelectorMinus200B : (Int) -> Int {
  override fun invoke(fullSize: Int): Int = -200
}
