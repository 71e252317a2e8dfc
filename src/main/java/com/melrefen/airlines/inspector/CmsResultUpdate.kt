/*
 * Wraps a function switch lookup result as a state transform, leaving the merge to
 * InspectorResourceStateReducer.withFuncSwitchResult when it is applied to the current state.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.CmsInfo

internal class CmsResultUpdate(
    private val result: Result<Map<String, List<CmsInfo>>>,
) : (InspectorResourceUiState) -> InspectorResourceUiState {
    override fun invoke(state: InspectorResourceUiState): InspectorResourceUiState {
        return InspectorResourceStateReducer.withFuncSwitchResult(
            current = state,
            result = result,
        )
    }
}
