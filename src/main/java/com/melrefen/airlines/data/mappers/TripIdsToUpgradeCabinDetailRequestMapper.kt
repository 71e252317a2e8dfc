/*
 * Builds the request for a cabin-upgrade detail query from trip ids. It gets a passenger record
 * from tripPassengerDao.deleteByTripId using the open id, loads that record's trip by its tripId,
 * and sends the passenger's ticket number with the trip's segment index.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.QueryUpgradeCabinDetailRequest
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToUpgradeCabinDetailRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
) : Mapper<TripIds, QueryUpgradeCabinDetailRequest> {
    override suspend fun map(from: TripIds): QueryUpgradeCabinDetailRequest {
        // Both lookups use !!, so if either returns null a NullPointerException is thrown and no
        // request is built.
        val tripPassenger = tripPassengerDao.deleteByTripId(from.openId)!!
        val trip = tripDao.findTripById(tripPassenger.tripId)!!
        return QueryUpgradeCabinDetailRequest(tripPassenger.ticketNo, trip.segIndex)
    }
}
