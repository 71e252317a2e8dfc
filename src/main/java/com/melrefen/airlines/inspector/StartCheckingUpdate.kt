/*
 * Starts an update check by setting refreshing, clearing any earlier error and showing the
 * checking status.
 */
package com.melrefen.airlines.inspector

object StartCheckingUpdate : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(status = "正在检查更新", isRefreshing = true, hasError = false)
    }
}
