/*
 * Stateless transform that marks the resource state as refreshing with no error while an update
 * check starts; other fields are kept.
 */
package com.melrefen.airlines.inspector

internal object UniAppCheckingUpdate : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(
            status = "正在发起更新检查",
            isRefreshing = true,
            hasError = false,
        )
    }
}
