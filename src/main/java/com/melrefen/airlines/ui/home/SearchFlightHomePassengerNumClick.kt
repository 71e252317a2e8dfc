/*
 * Wraps a no-argument click action in a function object that forwards each invocation to it
 * unchanged.
 */
package com.melrefen.airlines.ui.home

internal class SearchFlightHomePassengerNumClick(
    private val onClickPassengerNumSelector: () -> Unit
) : () -> Unit {

  override fun invoke() {
    // Runs the wrapped action synchronously on the caller's thread, so its exceptions reach the
    // caller.
    onClickPassengerNumSelector()
  }
}
