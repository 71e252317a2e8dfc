/*
 * Singleton no-argument callback that has no effect when invoked.
 */
package com.melrefen.airlines.ui.flight.book

internal object EmptyAddButtonLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
