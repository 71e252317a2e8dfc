/*
 * Builds a TripRequest2 from the passenger looked up by item.openId and the trip found by that
 * passenger's tripId.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.TripRequest2
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToTripRequest2Mapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
) : Mapper<TripIds, TripRequest2> {
    override suspend fun map(item: TripIds): TripRequest2 {
        // Both lookups throw NullPointerException through !! when they return null.
        val passenger = tripPassengerDao.deleteByTripId(item.openId)!!
        val trip = tripDao.findTripById(passenger.tripId)!!
        // operateFlightNo is used when not null, even if blank; otherwise flightNo is used.
        // depDate is ISO-formatted and becomes an empty string, not null, when orgDate is missing.
        return TripRequest2(
            ticketNo = passenger.ticketNo,
            flightNo = trip.operateFlightNo ?: trip.flightNo,
            depDate = trip.orgDate?.format(HnaDateTimeFormatter.isoDateFormat) ?: "",
            orgCode = trip.orgCode,
            dstCode = trip.dstCode
        )
    }
}
