/*
 * Feeds location results into the view model: a success passes the city to updateCity, or null if
 * the bean is null; an error shows the location error; loading does nothing.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.model.location.LocationBean
import kotlinx.coroutines.flow.FlowCollector

class LocationCollector(private val model: HomeViewModel) : FlowCollector<Result<LocationBean?>> {
    override suspend fun emit(result: Result<LocationBean?>) {
        when (result) {
            is Result.Success -> model.updateCity(result.data?.city)
            is Result.Error -> {
                model.showLocationError()
            }
            Result.Loading -> {}
        }
    }
}
