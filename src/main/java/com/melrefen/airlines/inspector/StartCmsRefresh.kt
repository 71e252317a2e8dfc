/*
 * Sets refreshing and clears hasError, so FinishCmsRefresh later reports completion unless an
 * error arrives in between.
 */
package com.melrefen.airlines.inspector

object StartCmsRefresh : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return state.copy(status = "正在刷新功能开关", isRefreshing = true, hasError = false)
    }
}
