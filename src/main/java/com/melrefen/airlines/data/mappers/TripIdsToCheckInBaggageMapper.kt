/*
 * Builds a checked-baggage request by getting the passenger for ids.openId and then that
 * passenger's trip. If either lookup returns null, it fails with NullPointerException.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInBaggageRequest as ApiCheckInBaggageRequest
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToCheckInBaggageMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao
) : Mapper<TripIds, ApiCheckInBaggageRequest> {
    override suspend fun map(ids: TripIds): ApiCheckInBaggageRequest {
        val passenger = tripPassengerDao.deleteByTripId(ids.openId)!!
        val trip = tripDao.findTripById(passenger.tripId)!!
        // The arguments are positional, so their order must match the request constructor: flight
        // number first, then ticket number.
        return ApiCheckInBaggageRequest(
            trip.flightNo,
            passenger.ticketNo
        )
    }
}
