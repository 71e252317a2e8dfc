/*
 * Pairs an H5 package update status with the installed version string and defers both to
 * InspectorResourceStateReducer.withUpdateStatus, so they can be applied as a transform on the
 * current state.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.h5.pkg.UpdateStatus

internal class H5StatusUpdate(
    private val status: UpdateStatus,
    private val installedVersion: String,
) : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return InspectorResourceStateReducer.withUpdateStatus(
            current = state,
            status = status,
            installedVersion = installedVersion,
        )
    }
}
