/*
 * Routes location results to the view model: a success passes on the city, and an error calls the
 * view model's location error handling.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.model.location.LocationBean
import kotlinx.coroutines.flow.FlowCollector

internal class LocationResultCollector(private val viewModel: TripsViewModelV2) :
    FlowCollector<Result<LocationBean?>> {
    override suspend fun emit(value: Result<LocationBean?>) {
        when (value) {
            is Result.Success -> {
                // A success with null data still calls updateCity, with null.
                viewModel.updateCity(value.data?.city)
            }

            is Result.Error -> {
                viewModel.handleLocationError()
            }

            // Loading values are dropped, so only a success or an error changes anything.
            Result.Loading -> {
            }
        }
    }
}
