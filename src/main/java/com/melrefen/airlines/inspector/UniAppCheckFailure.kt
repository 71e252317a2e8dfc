/*
 * State transform that ends an update check as failed and shows the exception message, or a fixed
 * fallback text when that message is null.
 */
package com.melrefen.airlines.inspector

internal class UniAppCheckFailure(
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
