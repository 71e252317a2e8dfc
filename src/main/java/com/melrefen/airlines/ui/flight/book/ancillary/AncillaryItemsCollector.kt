/*
 * Copies each non-null set of CMS ancillary entries into a list on the activity and gives that
 * list to the adapter.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

internal class AncillaryItemsCollector(private val activity: BookAncillaryActivity) :
    FlowCollector<Set<CmsInfo>?> {
    override suspend fun emit(items: Set<CmsInfo>?) {
        // A null emission leaves the previous list and adapter contents unchanged.
        items?.let {
            // XProductItemsCollector reads this list to decide whether to show its divider.
            activity.ancillaryItems = it.toList()
            activity.ancillaryAdapter.items = activity.ancillaryItems
        }
    }
}
