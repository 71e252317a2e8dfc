package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInAETripRequest as ApiCheckInAETripRequest
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToCheckInTripRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao
) : Mapper<TripIds, ApiCheckInAETripRequest> {
    override suspend fun map(ids: TripIds): ApiCheckInAETripRequest {
        val passenger = tripPassengerDao.deleteByTripId(ids.openId)!!
        // passengerName is sent as is when the name holds a CJK character or when surname or
        // givenName is blank. Otherwise "surname/givenName" is sent.
        return ApiCheckInAETripRequest(
            ticketNo = passenger.ticketNo,
            idCode = passenger.idCode,
            passengerName = if (!CHINESE_CHAR_REGEX.containsMatchIn(passenger.passengerName) && passenger.surname.isNotBlank() && passenger.givenName.isNotBlank()) "${passenger.surname}/${passenger.givenName}"
            else
                passenger.passengerName,
            event = "ae"
        )
    }
}
