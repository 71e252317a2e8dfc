/*
 * No-op function object with no parameters; invoking it does nothing observable.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler2 : () -> Unit {
  override fun invoke() {
  }
}
