/*
 * Singleton with no parameters whose invocation does nothing and returns.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler7 : () -> Unit {
  override fun invoke() {
  }
}
