/*
 * No-arguments singleton callback; invoking it returns without changing any state.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler10 : () -> Unit {
  override fun invoke() {
  }
}
