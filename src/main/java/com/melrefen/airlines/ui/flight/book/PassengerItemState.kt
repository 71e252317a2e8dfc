/*
 * Immutable state for one entry in the passenger picker: a named passenger with selection, self
 * and remove-lock flags, or a special add entry.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

@StabilityInferred(parameters = 0)
data class PassengerItemState(
    val isSelf: Boolean = false,
    val selected: Boolean = false,
    val name: String = "",
    val passenger: PassengerInfoWrapper? = null,
    val isDisableRemove: Boolean = false,
    val isAdd: Boolean = false,
    val showCreateEntry: Boolean = false
) {
    companion object {
        val default = PassengerItemState()
        /**
         * Add entry: only isAdd is set, so it has an empty name and no passenger.
         */
        val addState = PassengerItemState(isAdd = true)
    }
}
