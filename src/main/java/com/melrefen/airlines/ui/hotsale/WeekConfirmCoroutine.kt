/*
 * Confirms a week choice by hiding the sheet first and only then reporting the value of
 * selectedWeek.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun confirmWeekSelection(
    sheetState: ModalBottomSheetState,
    onWeekSelected: (SpecWeekEnum) -> Unit,
    selectedWeek: MutableState<SpecWeekEnum>,
) {
    sheetState.hide()
    // The value is read only after hide() returns; if hide() throws, the callback never runs.
    onWeekSelected(selectedWeek.value)
}
