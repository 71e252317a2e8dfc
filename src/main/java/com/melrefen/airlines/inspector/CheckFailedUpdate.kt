/*
 * Turns a caught exception into a state transform that ends the current refresh in the error
 * state.
 */
package com.melrefen.airlines.inspector

internal class CheckFailedUpdate(
    private val exception: Exception,
) : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(
            status = "检查失败：${exception.message ?: "未知错误"}",
            isRefreshing = false,
            hasError = true,
        )
    }
}
