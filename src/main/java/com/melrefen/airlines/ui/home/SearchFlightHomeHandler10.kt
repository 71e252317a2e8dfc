/*
 * Singleton no-arguments callback whose empty body returns immediately when invoked.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler10 : () -> Unit {
  override fun invoke() {
  }
}
