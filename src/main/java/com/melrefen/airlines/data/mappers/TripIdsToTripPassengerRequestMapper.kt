/*
 * Builds a TripPassengerRequest from the passenger returned for item.openId and the trip found by
 * that passenger's tripId, copying the ticket, flight number and route codes.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.TripPassengerRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToTripPassengerRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
) : Mapper<TripIds, TripPassengerRequest> {
    override suspend fun map(item: TripIds): TripPassengerRequest {
        // Each !! throws NullPointerException on a missing row, so the trip lookup runs only once
        // a passenger exists.
        val passenger = tripPassengerDao.deleteByTripId(item.openId)!!
        val trip = tripDao.findTripById(passenger.tripId)!!
        // flightDate stays null when the trip has no orgDate; otherwise it uses the compact date
        // format.
        return TripPassengerRequest(
            ticketNo = passenger.ticketNo,
            flightNo = trip.flightNo,
            flightDate = trip.orgDate?.format(HnaDateTimeFormatter.compactDateFormat),
            orgCode = trip.orgCode,
            dstCode = trip.dstCode
        )
    }
}
