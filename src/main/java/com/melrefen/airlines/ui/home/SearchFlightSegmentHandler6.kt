/*
 * Empty callback taking no arguments; calling it has no observable effect.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler6 : () -> Unit {
  override fun invoke() {
  }
}
