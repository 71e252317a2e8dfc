/*
 * Fetches the user's flight info by running the view model's trip info case synchronously with the
 * source given at construction, and the result may be null.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.domain.trips.UserTripInfoCase
import com.zalnolia.hnairlib.data_repo.server_api.Source

internal class UserFlightInfoFetcher(
    private val viewModel: TripsViewModelV2,
    private val source: Source
) {
    suspend operator fun invoke(): UserFlightInfo? {
        return viewModel.userTripInfoUseCase.executeSync(UserTripInfoCase.Params(source))
    }
}
