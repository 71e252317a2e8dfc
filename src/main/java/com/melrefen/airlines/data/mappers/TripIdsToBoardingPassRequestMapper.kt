/*
 * Builds a boarding-pass request for one trip passenger. It takes the passenger record returned by
 * tripPassengerDao.deleteByTripId for ids.openId, then loads the trip by that passenger's tripId.
 * It then copies flight, segment and passenger fields into the API request.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.BoardingPassRequest as ApiBoardingPassRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToBoardingPassRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao
) : Mapper<TripIds, ApiBoardingPassRequest> {
    override suspend fun map(ids: TripIds): ApiBoardingPassRequest {
        // Both lookups use !!, so a missing passenger or trip throws NullPointerException instead
        // of producing a request.
        val passenger = tripPassengerDao.deleteByTripId(ids.openId)!!
        val trip = tripDao.findTripById(passenger.tripId)!!
        // A null orgDate is sent as an empty flightDate; otherwise it is formatted with the
        // compact date pattern.
        return ApiBoardingPassRequest(
            flightDate = trip.orgDate?.format(HnaDateTimeFormatter.compactDateFormat) ?: "",
            flightNo = trip.flightNo,
            orgCode = trip.orgCode,
            dstCode = trip.dstCode,
            ticketNo = passenger.ticketNo,
            segIndex = trip.segIndex,
            passengerName = passenger.passengerName,
            airlineCode = trip.airlineCode
        )
    }
}
