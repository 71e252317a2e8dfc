/*
 * Parameterless callback object whose invocation performs no action at all.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler8 : () -> Unit {
  override fun invoke() {
  }
}
