/*
 * Collects each emitted CmsInfo list and has the view model merge it into its CMS resource state
 * as the process cache.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CmsSwitchCollector(
    private val viewModel: InspectorViewModel,
) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(list: List<CmsInfo>) {
        viewModel.updateCmsResource { current ->
            InspectorResourceStateReducer.withProcessCache(
                current = current,
                processCache = list,
            )
        }
    }
}
