/*
 * Singleton no-argument callback; invoking it has no effect at all.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerErrorLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
