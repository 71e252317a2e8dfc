/*
 * Builds the request for a cabin-upgrade trip query from trip ids. It follows the same path as the
 * detail request: a passenger record from deleteByTripId with the open id, then that record's
 * trip. The request carries the passenger's id number and the trip's segment index.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.QueryUpgradeCabinTripRequest
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToUpgradeCabinTripRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
) : Mapper<TripIds, QueryUpgradeCabinTripRequest> {
    override suspend fun map(from: TripIds): QueryUpgradeCabinTripRequest {
        val tripPassenger = tripPassengerDao.deleteByTripId(from.openId)!!
        val trip = tripDao.findTripById(tripPassenger.tripId)!!
        // entry is always the literal "fx". A null passenger or trip from either lookup throws at
        // its !!.
        return QueryUpgradeCabinTripRequest(
            idNo = tripPassenger.idNo,
            entry = "fx",
            segIndex = trip.segIndex,
        )
    }
}
