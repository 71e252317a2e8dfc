/*
 * Singleton callback receiving a PassengerItemState and ignoring it.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerLambda1 : Function1<PassengerItemState, Unit> {
    override fun invoke(state: PassengerItemState) {
    }
}
