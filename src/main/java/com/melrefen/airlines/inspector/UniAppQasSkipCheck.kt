/*
 * Stateless transform that ends refreshing without an error, giving the same status and flags as
 * H5QasSkipCheck.
 */
package com.melrefen.airlines.inspector

internal object UniAppQasSkipCheck : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(
            status = "QAS 环境跳过检查",
            isRefreshing = false,
            hasError = false,
        )
    }
}
