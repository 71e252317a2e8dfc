/*
 * Applies a chosen airport to the home view model: it remembers the airport, publishes it as
 * selected, clears loading and refreshes state.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.home.AirportType
import com.melrefen.airlines.domain.home.AirportParam

class HomeViewModelOnSelectedAirport(
    private val airportInfo: SelectAirportInfo?,
    private val model: HomeViewModel,
) {
    suspend fun execute() {
        // A null airport returns here, so loading and state stay as they were.
        val airport = airportInfo ?: return
        model.floorSaleAirportCase.rememberSelectedAirport(airport)
        model.selectedAirportLiveData.value = AirportParam(
            airport = airport,
            type = AirportType.Selected,
        )
        model.setShowLoading(false)
        model.refreshState()
    }
}
