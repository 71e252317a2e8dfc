/*
 * State transform that ends a refresh as failed and shows the exception message, or a fixed
 * fallback text when that message is null.
 */
package com.melrefen.airlines.inspector

internal class CmsSwitchFailure(
    private val exception: Exception,
) : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(
            status = "刷新失败：${exception.message ?: "未知错误"}",
            isRefreshing = false,
            hasError = true,
        )
    }
}
