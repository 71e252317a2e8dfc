/*
 * Exposes the repository's delay-state map keyed by TripIds as a StateFlow, untransformed. The
 * Unit parameter is ignored, and because a StateFlow always holds a value, each collector receives
 * the current map first.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.DelayFlightState
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class ObserveDelayFlightCase @Inject constructor(
    private val tripsRepo: TripsRepo
) : ObserveUseCase<Unit, Map<TripIds, DelayFlightState>>() {

    override fun createObservable(params: Unit): StateFlow<Map<TripIds, DelayFlightState>> {
        return tripsRepo.observeDelayFlightState()
    }

}
