/*
 * Singleton callback with an empty body; each call returns immediately.
 */
package com.melrefen.airlines.ui.home

internal object DateSelectorNoOp1 : () -> Unit {
  override fun invoke() {}
}
