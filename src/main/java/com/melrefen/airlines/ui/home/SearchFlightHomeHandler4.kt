/*
 * Singleton no-arguments function object that returns at once, touching no state.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler4 : () -> Unit {
  override fun invoke() {
  }
}
