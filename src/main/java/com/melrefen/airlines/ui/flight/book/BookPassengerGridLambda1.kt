/*
 * Singleton callback that takes a PassengerItemState and does nothing with it.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerGridLambda1 : Function1<PassengerItemState, Unit> {
    override fun invoke(state: PassengerItemState) {
    }
}
