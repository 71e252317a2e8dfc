/*
 * Empty no-arguments callback; every invocation returns without doing any work.
 */
package com.melrefen.airlines.ui.home

object SearchFlightHomeHandler5 : () -> Unit {
  override fun invoke() {
  }
}
