package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * The activities stored for one shopping response, by flight or price key; the map is empty
 * until [UpdateAvailableActivitiesCase] has fetched them.
 */
class ObservePriceAvailableActivityCase @Inject constructor(
    private val flightRepo: FlightRepo
) : ObserveUseCase<ObservePriceAvailableActivityCase.Params, Map<String, List<AvailableActivity>>>() {

    data class Params(val shoppingResponseId: String)

    override fun createObservable(params: Params): Flow<Map<String, List<AvailableActivity>>> =
        flightRepo.queryLocalByFilterKey(params.shoppingResponseId)
}
