/*
 * Replaces the view model's stored plugin records with each emitted list, in a single atomic
 * update on its MutableStateFlow UI state.
 */
package com.melrefen.airlines.inspector

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PluginRecordsCollector(
    private val viewModel: InspectorViewModel,
) : FlowCollector<List<InspectorPluginRecord>> {
    override suspend fun emit(records: List<InspectorPluginRecord>) {
        // update may rerun the lambda if another writer changes the state concurrently, so the
        // lambda must stay free of side effects.
        viewModel._uiState.update { current ->
            current.copy(
                pluginRecords = records,
                // Keep the selection only while the selected record is still in the list.
                selectedPluginRecordId = current.selectedPluginRecordId
                    ?.takeIf { selectedId -> records.any { it.id == selectedId } },
            )
        }
    }
}
