package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.data.model.trips.TripDetail
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripOfPassenger
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class TripOfPassengerStore @Inject constructor(
    private val tripOfPassengerDao: TripOfPassengerDao,
) {
    suspend fun saveTripOfPassenger(tripOfPassenger: TripOfPassenger) {
        tripOfPassengerDao.insertOrUpdate(tripOfPassenger)
    }

    /**
     * Keyed by the passenger (openId), paired with the trip the row belongs to.
     */
    fun observeTripOfPassengers(tripId: TripIds): Flow<TripDetail?> =
        tripOfPassengerDao.observeTripOfPassengers(passengerId = tripId.openId)

    /**
     * The stored row of this passenger, or null when there is none.
     */
    suspend fun deleteByTripIds(tripIds: TripIds): TripOfPassenger? =
        tripOfPassengerDao.queryByPassengerId(passengerId = tripIds.openId)
}
