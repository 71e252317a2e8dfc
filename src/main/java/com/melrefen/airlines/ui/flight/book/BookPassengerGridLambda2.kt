/*
 * Singleton no-argument callback whose body is empty.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerGridLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
