/*
 * Streams one trip's detail from tripsRepo for the given TripIds and drops null emissions.
 * Collectors therefore see only TripDetail values and receive nothing until the first non-null
 * one.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.data.model.trips.TripDetail
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class ObserveTripDetailCase(
    private val tripsRepo: TripsRepo
) : ObserveUseCase<TripIds, TripDetail>() {

    override fun createObservable(params: TripIds): Flow<TripDetail> {
        return tripsRepo.observeTripOfPassenger(params).filterNotNull()
    }

}
