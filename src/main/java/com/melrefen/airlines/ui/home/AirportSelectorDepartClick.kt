/*
 * Forwards each invocation to the wrapped depart-city click callback unchanged.
 */
package com.melrefen.airlines.ui.home

internal class AirportSelectorDepartClick(private val onClickDepartCity: () -> Unit) : () -> Unit {
  override fun invoke() {
    onClickDepartCity()
  }
}
