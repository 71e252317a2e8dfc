/*
 * No-op no-arguments callback; each call returns immediately and silently.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler4 : () -> Unit {
  override fun invoke() {
  }
}
