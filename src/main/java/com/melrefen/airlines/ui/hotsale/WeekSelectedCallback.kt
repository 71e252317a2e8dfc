/*
 * Stores a picked week in a MutableState, the same kind of holder that confirmWeekSelection reads
 * when it is given this state.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.runtime.MutableState

internal class WeekSelectedCallback(
    private val selectedWeek: MutableState<SpecWeekEnum>,
) : (SpecWeekEnum) -> Unit {
    override fun invoke(week: SpecWeekEnum) {
        selectedWeek.value = week
    }
}
