/*
 * Stateless transform that puts the resource state into refreshing with the error flag cleared,
 * while copy keeps every other field.
 */
package com.melrefen.airlines.inspector

internal object H5CheckingUpdate : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(
            status = "正在检查更新",
            isRefreshing = true,
            hasError = false,
        )
    }
}
