/*
 * Singleton callback with an empty body, so invoking it changes nothing.
 */
package com.melrefen.airlines.ui.home

internal object PassengerItemNoOp : () -> Unit {
  override fun invoke() {}
}
