/*
 * Stateless object callback; each call returns Unit with no effect.
 */
package com.melrefen.airlines.ui.home

internal object AirportSelectorNoOp3 : () -> Unit {
  override fun invoke() {}
}
