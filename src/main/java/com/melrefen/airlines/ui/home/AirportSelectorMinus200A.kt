/*
 * Returns -200 for any input, whatever fullSize is passed in.
 */
package com.melrefen.airlines.ui.home

internal object AirportSelectorMinus200A : (Int) -> Int {
  override fun invoke(fullSize: Int): Int = -200
}
