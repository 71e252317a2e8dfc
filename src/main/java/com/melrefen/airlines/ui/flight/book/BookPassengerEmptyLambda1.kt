/*
 * Provides a singleton no-argument callback that does nothing when invoked.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerEmptyLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
