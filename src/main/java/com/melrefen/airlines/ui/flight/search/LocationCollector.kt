/*
 * Forwards each location value to the delegate's onLocationChanged, doing no filtering or change
 * of its own on the way.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.model.location.LocationBean

import kotlinx.coroutines.flow.FlowCollector

private class LocationCollector(
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) : FlowCollector<LocationBean> {

    override suspend fun emit(value: LocationBean) {
        delegate.onLocationChanged(value)
    }

}
