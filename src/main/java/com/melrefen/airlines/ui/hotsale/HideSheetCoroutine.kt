/*
 * Hides a modal bottom sheet, suspending until hide() returns; HideSheetOnClick launches it from a
 * click.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
