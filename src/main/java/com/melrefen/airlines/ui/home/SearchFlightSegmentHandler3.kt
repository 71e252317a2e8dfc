/*
 * Singleton callback with no parameters and an empty, effect-free body.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler3 : () -> Unit {
  override fun invoke() {
  }
}
