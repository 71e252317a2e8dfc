/*
 * Parameterless function object whose invocation performs no work at all.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler11 : () -> Unit {
  override fun invoke() {
  }
}
