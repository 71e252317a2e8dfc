/*
 * Callable that opens the bottom sheet, first copying the current filter's week range into
 * selectedWeek so the sheet starts from the active selection.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpecialTicketSheetOpener(
    private val state: SpecialTicketState,
    private val scope: CoroutineScope,
    private val selectedWeek: MutableState<SpecWeekEnum>,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        selectedWeek.value = state.filterState.weekRange
        // show() suspends, so it runs in the supplied coroutine scope.
        scope.launch { sheetState.show() }
    }
}
