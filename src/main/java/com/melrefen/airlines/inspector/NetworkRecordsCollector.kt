/*
 * Replaces the view model's stored network records with each emitted list, in a single atomic
 * update on its MutableStateFlow UI state.
 */
package com.melrefen.airlines.inspector

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class NetworkRecordsCollector(
    private val viewModel: InspectorViewModel,
) : FlowCollector<List<InspectorNetworkRecord>> {
    override suspend fun emit(records: List<InspectorNetworkRecord>) {
        // update may rerun the lambda if another writer changes the state concurrently, so the
        // lambda must stay free of side effects.
        viewModel._uiState.update { current ->
            current.copy(
                networkRecords = records,
                // Keep the selection only while the selected record is still in the list.
                selectedNetworkRecordId = current.selectedNetworkRecordId
                    ?.takeIf { selectedId -> records.any { it.recordId == selectedId } },
            )
        }
    }
}
