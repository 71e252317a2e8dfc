package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripOfPassenger
import kotlinx.coroutines.flow.Flow

class TripOfPassengerStore(
    private val tripOfPassengerDao: TripOfPassengerDao,
) {
    suspend fun saveTripOfPassenger(tripOfPassenger: TripOfPassenger) {
        tripOfPassengerDao.insertOrUpdate(tripOfPassenger)
    }

    /**
     * Keyed by tripId, whereas the passengers store observes by passengerTripId.
     */
    fun observeTripOfPassengers(tripId: TripIds): Flow<List<TripOfPassenger>> =
        tripOfPassengerDao.observeTripOfPassengers(tripId = tripId.tripId)

    /**
     * A trip with no rows deletes nothing.
     */
    suspend fun deleteByTripIds(tripIds: TripIds) =
        tripOfPassengerDao.deleteByTripId(tripId = tripIds.tripId)
}
