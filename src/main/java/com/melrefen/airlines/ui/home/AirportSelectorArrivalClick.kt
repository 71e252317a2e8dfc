/*
 * Forwards each invocation to the wrapped arrival-city click callback unchanged.
 */
package com.melrefen.airlines.ui.home

internal class AirportSelectorArrivalClick(private val onClickArrivalCity: () -> Unit) : () -> Unit {
  override fun invoke() {
    onClickArrivalCity()
  }
}
