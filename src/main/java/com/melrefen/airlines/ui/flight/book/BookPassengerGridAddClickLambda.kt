/*
 * Wraps a no-argument callback so that invoking this object forwards straight to it.
 */
package com.melrefen.airlines.ui.flight.book

internal class BookPassengerGridAddClickLambda(
    private val onAddClick: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        onAddClick.invoke()
    }
}
