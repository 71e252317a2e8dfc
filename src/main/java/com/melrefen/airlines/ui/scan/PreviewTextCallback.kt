/*
 * Receives a string argument and drops it; the call has no effect.
 */
package com.melrefen.airlines.ui.scan

private object PreviewTextCallback : Function1<String, Unit> {
    override fun invoke(text: String) = Unit
}
