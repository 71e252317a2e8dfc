/*
 * Shows the passenger help popup at most once per request, as a suspend effect. When the shared
 * showHelp flag is true, it builds a PassengerHelpPopup, fills it with passengerTips and shows it
 * over rootView. It then clears the flag, which BookPassengerHeaderShowHelpLambda sets back to
 * true on the next help request.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class BookPassengerHeaderEffect(
    private val context: Context,
    private val passengerTips: List<Any>,
    private val rootView: View,
    private val showHelp: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        // When the flag is false the effect returns without touching any view.
        if (bookPassengerHeaderShowHelp(
                this@BookPassengerHeaderEffect.showHelp,
            )
        ) {
            val passengerPopup =
                PassengerHelpPopup(
                    this@BookPassengerHeaderEffect.context,
                )
            val tips = this@BookPassengerHeaderEffect.passengerTips
            passengerPopup.setItems(tips)
            // bottom, centered horizontally
            passengerPopup.showAtLocation(
                this@BookPassengerHeaderEffect.rootView,
                81,
                0,
                0,
            )
            // Clearing the flag afterwards keeps a later run of this effect from opening a second
            // popup until help is requested again.
            setBookPassengerHeaderShowHelp(
                this@BookPassengerHeaderEffect.showHelp,
                false,
            )
        }
    }
}
