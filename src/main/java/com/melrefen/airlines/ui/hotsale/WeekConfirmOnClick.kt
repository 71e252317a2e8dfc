/*
 * Adapts confirmWeekSelection to a plain click handler by launching it in scope, using the sheet
 * state, callback and selected-week state captured at construction.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class WeekConfirmOnClick(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val onWeekSelected: (SpecWeekEnum) -> Unit,
    private val selectedWeek: MutableState<SpecWeekEnum>,
) : () -> Unit {
    override fun invoke() {
        // Each call launches its own coroutine, so two quick clicks can run the confirm sequence
        // twice.
        scope.launch {
            confirmWeekSelection(sheetState, onWeekSelected, selectedWeek)
        }
    }
}
