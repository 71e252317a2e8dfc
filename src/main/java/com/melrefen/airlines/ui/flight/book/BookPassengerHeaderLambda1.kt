/*
 * Singleton no-argument callback that performs no action.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerHeaderLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
