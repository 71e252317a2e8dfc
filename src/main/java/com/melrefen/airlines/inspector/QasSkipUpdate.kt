/*
 * State transform for the QAS environment that reports the check as skipped, with refreshing off
 * and no error.
 */
package com.melrefen.airlines.inspector

object QasSkipUpdate : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(status = "QAS 环境跳过检查", isRefreshing = false, hasError = false)
    }
}
