package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.TripMealPointRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToTripMealPointRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
) : Mapper<TripIds, TripMealPointRequest> {
    override suspend fun map(item: TripIds): TripMealPointRequest {
        val passenger = tripPassengerDao.deleteByTripId(item.openId) !!
        val trip = tripDao.findTripById(passenger.tripId)!!
        // The date uses the ISO format and stays null when the trip has no date. Both lookups above
        // throw NullPointerException if missing.
        return TripMealPointRequest(
            idNo = passenger.idNo,
            flightNo = trip.flightNo,
            flightDate = trip.orgDate?.format(HnaDateTimeFormatter.isoDateFormat),
            orgCode = trip.orgCode,
            dstCode =  trip.dstCode
        )
    }

}
