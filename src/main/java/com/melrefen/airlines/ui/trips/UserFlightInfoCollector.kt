/*
 * Writes each user flight info value, including null, straight into the view model's flight info
 * LiveData.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.UserFlightInfo
import kotlinx.coroutines.flow.FlowCollector

internal class UserFlightInfoCollector(private val viewModel: TripsViewModelV2) :
    FlowCollector<UserFlightInfo?> {
    override suspend fun emit(value: UserFlightInfo?) {
        viewModel.userFlightInfoLiveData.value = value
    }
}
