/*
 * Turns a click into a launched coroutine that hides the bottom sheet, so a plain () -> Unit
 * handler can run suspend code.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class HideSheetOnClick(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // invoke returns before the hide ends, and the work is tied to the lifetime of scope.
        scope.launch {
            hideSheet(sheetState)
        }
    }
}
