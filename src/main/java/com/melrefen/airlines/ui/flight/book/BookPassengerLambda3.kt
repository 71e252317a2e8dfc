/*
 * Singleton no-argument callback with an empty invoke body.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerLambda3 : Function0<Unit> {
    override fun invoke() {
    }
}
