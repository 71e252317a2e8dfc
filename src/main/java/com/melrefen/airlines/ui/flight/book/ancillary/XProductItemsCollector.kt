/*
 * Fills the activity's extra-product list and adapter from each emitted set and sets the
 * visibility of the divider.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import android.view.View
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

internal class XProductItemsCollector(private val activity: BookAncillaryActivity) :
    FlowCollector<Set<CmsInfo>?> {
    override suspend fun emit(items: Set<CmsInfo>?) {
        // A null or empty set hides the divider and keeps the previous adapter items.
        if (items.isNullOrEmpty()) {
            activity.xProductDivider.visibility = View.GONE
        } else {
            // The divider is shown only if ancillary items are already stored. For example, two
            // extras and no ancillaries leave its visibility unchanged.
            if (activity.ancillaryItems.isNotEmpty()) {
                activity.xProductDivider.visibility = View.VISIBLE
            }
            activity.xProductItems = items.toList()
            activity.xProductAdapter.items = activity.xProductItems!!
        }
    }
}
