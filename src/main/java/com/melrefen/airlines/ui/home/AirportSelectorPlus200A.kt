/*
 * Returns 200 for any fullSize, so the result never varies.
 */
package com.melrefen.airlines.ui.home

internal object AirportSelectorPlus200A : (Int) -> Int {
  override fun invoke(fullSize: Int): Int = 200
}
