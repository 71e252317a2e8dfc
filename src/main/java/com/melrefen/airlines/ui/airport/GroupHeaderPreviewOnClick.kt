/*
 * Group header click handler used in previews that does nothing when called.
 */
package com.melrefen.airlines.ui.airport

internal object GroupHeaderPreviewOnClick : () -> Unit {
    override fun invoke() = Unit
}
