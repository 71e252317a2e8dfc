/*
 * Shared singleton callback that does nothing when invoked.
 */
package com.melrefen.airlines.ui.home

internal object AirportSelectorNoOp1 : () -> Unit {
  override fun invoke() {}
}
