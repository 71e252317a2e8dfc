/*
 * Ignores the floor list's contents; every emission, including null, refreshes the floors and then
 * updates the floor state.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.home.floor.FloorType
import kotlinx.coroutines.flow.FlowCollector

class FloorListCollector(private val model: HomeViewModel) : FlowCollector<List<FloorType>?> {
    override suspend fun emit(value: List<FloorType>?) {
        model.refreshFloors()
        model.updateFloorState()
    }

}
