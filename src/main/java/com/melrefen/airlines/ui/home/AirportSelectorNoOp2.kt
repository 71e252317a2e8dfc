/*
 * Singleton zero-argument callback whose invocation performs no action at all.
 */
package com.melrefen.airlines.ui.home

internal object AirportSelectorNoOp2 : () -> Unit {
  override fun invoke() {}
}
