/*
 * Supplies locations to a given collector by collecting the source Result flow through
 * LocationResultCollector, so only successful non-null locations reach it.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.model.location.LocationBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationTransform(private val flow: Flow<Result<LocationBean>>) :
    suspend (FlowCollector<LocationBean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LocationBean>) {
        // This suspends until the source flow finishes or fails.
        flow.collect(LocationResultCollector(collector))
    }

}
