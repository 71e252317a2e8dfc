/*
 * Emits into a LiveData builder scope whether the delegate finds the given cabin class selectable
 * for the flight result.
 */
package com.melrefen.airlines.ui.flight.detail

import androidx.lifecycle.LiveDataScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.ui.flight.result.FlightItem

internal class ShowSwitchDirectionBlock(
    private val delegate: DefaultFlightDetailViewModelDelegate,
    private val result: Result<FlightItem>,
    private val cabinClass: CabinClass
) {

    suspend operator fun invoke(scope: LiveDataScope<Boolean>) {
        // Emits exactly one value per invocation.
        scope.emit(delegate.isCabinSelectable(result, cabinClass))
    }
}
