/*
 * Stateless zero-argument callback whose invoke body is empty, returning Unit.
 */
package com.melrefen.airlines.ui.home

internal object DateSelectorNoOp2 : () -> Unit {
  override fun invoke() {}
}
