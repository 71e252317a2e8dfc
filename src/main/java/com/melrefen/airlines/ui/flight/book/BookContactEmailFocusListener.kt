/*
 * Focus-change callback for the contact email field; it ignores every focus event.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.ui.focus.FocusState

object BookContactEmailFocusListener : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {}
}
