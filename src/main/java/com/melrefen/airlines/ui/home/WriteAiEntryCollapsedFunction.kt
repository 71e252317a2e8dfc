/*
 * Writes each new collapsed flag into a shared Compose MutableState, so composables that read it
 * recompose.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.runtime.MutableState

private class WriteAiEntryCollapsedFunction(
    private val isAiEntryCollapsed: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(new: Boolean) { isAiEntryCollapsed.value = new }
}
