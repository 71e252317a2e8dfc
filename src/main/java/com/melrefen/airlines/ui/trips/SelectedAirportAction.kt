/*
 * Applies a chosen airport: it is remembered, stored as a Selected airport parameter, the airport
 * loading flag is cleared and trips are reloaded.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.home.AirportType
import com.melrefen.airlines.domain.home.createAirportParam

internal class SelectedAirportAction(
    private val airportInfo: SelectAirportInfo?,
    private val viewModel: TripsViewModelV2,
) {
    suspend operator fun invoke() {
        // A null airport info ends the action before any of these steps run.
        val info = airportInfo ?: return
        viewModel.floorSaleAirportCase.rememberSelectedAirport(info)
        viewModel.airportParamStore.setAirportParam(info.createAirportParam(AirportType.Selected))
        viewModel.setAirportLoading(false)
        viewModel.reloadTrips()
    }
}
