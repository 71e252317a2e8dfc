/*
 * State transform that passes the current state, the installed H5 versions and a live update
 * status to the view model's reduceResourceState, which decides the merge.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.h5.pkg.UpdateStatus

internal class InstalledVersionsUpdate(
    private val viewModel: InspectorViewModel,
    private val installed: H5InstalledVersions,
    private val liveStatus: UpdateStatus,
) : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return viewModel.reduceResourceState(state, installed, liveStatus)
    }
}
