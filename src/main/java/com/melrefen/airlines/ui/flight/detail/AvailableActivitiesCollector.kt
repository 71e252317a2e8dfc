/*
 * Terminal collector for the shared activities flow; accepts each emitted map of activity lists
 * keyed by string.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.activity.AvailableActivity
import kotlinx.coroutines.flow.FlowCollector

internal object AvailableActivitiesCollector : FlowCollector<Map<String, List<AvailableActivity>>> {
    override suspend fun emit(value: Map<String, List<AvailableActivity>>) {
        "priceMaxAvailableActivity result: $value"
    }
}
