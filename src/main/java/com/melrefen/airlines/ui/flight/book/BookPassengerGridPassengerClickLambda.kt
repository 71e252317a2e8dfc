/*
 * Binds one PassengerItemState to a click callback, so a no-argument click delivers that state.
 */
package com.melrefen.airlines.ui.flight.book

internal class BookPassengerGridPassengerClickLambda(
    private val onPassengerClick: Function1<PassengerItemState, Unit>,
    private val state: PassengerItemState,
) : Function0<Unit> {
    override fun invoke() {
        onPassengerClick.invoke(state)
    }
}
