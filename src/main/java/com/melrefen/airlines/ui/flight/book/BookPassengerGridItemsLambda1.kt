/*
 * Singleton one-argument function that ignores its item and always returns null.
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerGridItemsLambda1 : Function1<Any, Nothing?> {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
