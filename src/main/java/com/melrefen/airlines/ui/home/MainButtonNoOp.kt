/*
 * Singleton no-argument callback; each invocation returns without side effects.
 */
package com.melrefen.airlines.ui.home

internal object MainButtonNoOp : () -> Unit {
  override fun invoke() {}
}
