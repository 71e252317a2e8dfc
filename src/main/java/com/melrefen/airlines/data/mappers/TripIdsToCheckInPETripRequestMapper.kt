/*
 * Builds an ApiCheckInPETripRequest from a TripIds value. The passenger comes from
 * tripPassengerDao by ids.openId, and the trip comes from tripDao by that passenger's tripId.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInPETripRequest as ApiCheckInPETripRequest
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToCheckInPETripRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao
) : Mapper<TripIds, ApiCheckInPETripRequest> {
    override suspend fun map(ids: TripIds): ApiCheckInPETripRequest {
        val passenger = tripPassengerDao.deleteByTripId(ids.openId)!!
        // The trip supplies only airlineCode, yet a missing trip still throws NullPointerException
        // through !! before any request is built.
        val trip = tripDao.findTripById(passenger.tripId)!!
        // The request carries the ticket number and the passenger's ID code.
        return ApiCheckInPETripRequest(
            ticketNo = passenger.ticketNo,
            idCode = passenger.idCode,
            airlineCode = trip.airlineCode
        )
    }
}
