/*
 * Click callback that sets the shared showHelp flag to true, which triggers
 * BookPassengerHeaderEffect.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.MutableState

internal class BookPassengerHeaderShowHelpLambda(
    private val showHelp: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setBookPassengerHeaderShowHelp(showHelp, true)
    }
}
