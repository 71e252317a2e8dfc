/*
 * Singleton no-argument callback; invoke does nothing.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
