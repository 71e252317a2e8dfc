/*
 * No-arguments callback object; its empty body makes every call a no-op.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentHandler9 : () -> Unit {
    override fun invoke() {
    }
}
