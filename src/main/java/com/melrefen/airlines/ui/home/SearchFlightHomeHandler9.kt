/*
 * Singleton function object with no parameters and an empty body.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler9 : () -> Unit {
  override fun invoke() {
  }
}
