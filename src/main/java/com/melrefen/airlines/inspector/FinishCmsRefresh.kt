/*
 * Ends a function switch refresh by always clearing the refreshing flag.
 */
package com.melrefen.airlines.inspector

object FinishCmsRefresh : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        // An error status set during the refresh is kept; otherwise the status becomes the
        // completion text.
        return if (state.hasError) {
            state.copy(isRefreshing = false)
        } else {
            state.copy(status = "刷新完成", isRefreshing = false, hasError = false)
        }
    }
}
