/*
 * Forwards every Result emitted by a collected flow, unchanged, to
 * InspectorViewModel.handleCmsResult on the collecting coroutine.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

internal class CmsResultCollector(
    private val viewModel: InspectorViewModel,
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        viewModel.handleCmsResult(value)
    }
}
