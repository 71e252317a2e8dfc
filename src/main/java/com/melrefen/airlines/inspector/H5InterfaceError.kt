/*
 * Stateless transform that stops refreshing and raises the error flag with a fixed status text,
 * leaving other fields as they were.
 */
package com.melrefen.airlines.inspector

internal object H5InterfaceError : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(
            status = "接口异常",
            isRefreshing = false,
            hasError = true,
        )
    }
}
