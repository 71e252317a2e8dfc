/*
 * Unwraps a stream of Result values into bare locations for a downstream collector, dropping every
 * failure and every success without data.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.model.location.LocationBean

import kotlinx.coroutines.flow.FlowCollector

class LocationResultCollector(private val collector: FlowCollector<LocationBean>) :
    FlowCollector<Result<LocationBean>> {
    // Only successful results carrying a location are passed on
    override suspend fun emit(value: Result<LocationBean>) {
        if (value is Result.Success) {
            // A success whose data is null is skipped, so the downstream collector never receives
            // null.
            value.data?.also { collector.emit(it) }
        }
    }

}
