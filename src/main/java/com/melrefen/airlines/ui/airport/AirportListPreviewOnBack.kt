/*
 * Back handler used in previews that does nothing when called, returning Unit.
 */
package com.melrefen.airlines.ui.airport

internal object AirportListPreviewOnBack : () -> Unit {
    override fun invoke() = Unit
}
