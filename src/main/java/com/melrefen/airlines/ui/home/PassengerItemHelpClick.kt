/*
 * Forwards each invocation to the wrapped help-click callback unchanged.
 */
package com.melrefen.airlines.ui.home

internal class PassengerItemHelpClick(private val onClickHelp: () -> Unit) : () -> Unit {
  override fun invoke() {
    onClickHelp()
  }
}
