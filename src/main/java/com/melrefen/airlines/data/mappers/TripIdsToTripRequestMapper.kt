/*
 * Builds a TripRequest from the passenger looked up by item.openId and the trip found by that
 * passenger's tripId.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.TripRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToTripRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
) : Mapper<TripIds, TripRequest> {
    override suspend fun map(item: TripIds): TripRequest {
        // Both lookups throw NullPointerException through !! when they return null.
        val passenger = tripPassengerDao.deleteByTripId(item.openId)!!
        val trip = tripDao.findTripById(passenger.tripId)!!
        // operateFlightNo is used when not null, otherwise flightNo; depDate uses the compact date
        // format and becomes an empty string when orgDate is missing.
        return TripRequest(
            ticketNo = passenger.ticketNo,
            flightNo = trip.operateFlightNo ?: trip.flightNo,
            depDate = trip.orgDate?.format(HnaDateTimeFormatter.compactDateFormat) ?: "",
            orgCode = trip.orgCode,
            dstCode = trip.dstCode
        )
    }

}
