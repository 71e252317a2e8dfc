/*
 * Disposable-effect result that, when disposed, dismisses the popup window held in the given state
 * and leaves the state's value unchanged.
 */
package com.melrefen.airlines.ui.flight.book

import android.widget.PopupWindow
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class HelpIconDisposable(private val state: MutableState<PopupWindow?>) : DisposableEffectResult {
    override fun dispose() {
        state.value?.dismiss()
    }
}
