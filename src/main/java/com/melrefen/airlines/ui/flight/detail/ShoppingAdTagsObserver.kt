/*
 * Hands each emitted list of CmsInfo entries unchanged to the activity's shopping ad tag update,
 * empty lists included.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class ShoppingAdTagsObserver(private val activity: FlightDetailActivity) :
    FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        activity.updateShoppingAdTag(value)
    }
}
