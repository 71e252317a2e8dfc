/*
 * Stateless transform that ends refreshing without an error and sets a fixed status for the QAS
 * skip case; copy keeps other fields.
 */
package com.melrefen.airlines.inspector

internal object H5QasSkipCheck : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(
            status = "QAS 环境跳过检查",
            isRefreshing = false,
            hasError = false,
        )
    }
}
