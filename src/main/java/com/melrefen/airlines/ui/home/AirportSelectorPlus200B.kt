/*
 * Maps every fullSize value, negative or zero included, to 200.
 */
package com.melrefen.airlines.ui.home

internal object AirportSelectorPlus200B : (Int) -> Int {
  override fun invoke(fullSize: Int): Int = 200
}
