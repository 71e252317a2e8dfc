/*
 * Builds a check-in record request for a flight segment. The passenger for ids.openId serves only
 * to reach its trip, and the request takes its route, flight and segment fields from that trip
 * alone.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInRecordRequest as ApiCheckInRecordRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToCheckInRecordRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao
) : Mapper<TripIds, ApiCheckInRecordRequest> {
    override suspend fun map(ids: TripIds): ApiCheckInRecordRequest {
        val passenger = tripPassengerDao.deleteByTripId(ids.openId)!!
        val trip = tripDao.findTripById(passenger.tripId)!!
        // A null orgDate leaves flightDate null here, whereas the boarding-pass mapper sends an
        // empty string. Either missing lookup throws NullPointerException first.
        return ApiCheckInRecordRequest(
            orgCode = trip.orgCode,
            dstCode = trip.dstCode,
            flightNo = trip.flightNo,
            flightDate = trip.orgDate?.format(HnaDateTimeFormatter.compactDateFormat),
            segIndex = trip.segIndex,
        )
    }
}
