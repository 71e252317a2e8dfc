/*
 * Does the same trip lookup over the PE ticket data. It builds a CheckInTrip carrying airline,
 * seat, check-in status and whether an electronic boarding pass is enabled.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInTripData
import com.melrefen.airlines.data.model.trips.CheckInTrip
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import javax.inject.Inject

class CheckInPETripMapper @Inject constructor(
    val tripDao: TripDao,
) : Mapper<Pair<TripIds, CheckInTripData>, CheckInTrip> {
    override suspend fun map(input: Pair<TripIds, CheckInTripData>): CheckInTrip {
        val (ids, infoData) = input
        // `!!` throws when no stored trip has this id.
        val trip = tripDao.findTripById(ids.tripId)!!
        // Matching is by ticket number, then by segment index. When either match is missing, every
        // field is null and isEnableBoardingPass is false.
        val ticketInfo = infoData.peTicketInfos?.firstOrNull { it.ticketNo == trip.ticketNo }
        val flightInfo = ticketInfo?.peTrips?.firstOrNull { it.segIndex == trip.segIndex }

        //PE
        return CheckInTrip(
            airlineCode = flightInfo?.airlineCode,
            seatNo = flightInfo?.seatNo,
            checkInStatus = flightInfo?.checkInStatus,
            isEnableBoardingPass = flightInfo?.epassFlag ?: false,
        )
    }
}
