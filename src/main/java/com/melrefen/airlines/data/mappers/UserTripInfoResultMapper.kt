/*
 * Copies the four flight statistics, namely rank rate, distance, time and count, from the API
 * flight info into UserFlightInfo without conversion or defaults.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.UserFlightApiInfo
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import javax.inject.Inject

class UserTripInfoResultMapper @Inject constructor() : Mapper<UserFlightApiInfo, UserFlightInfo> {

    override suspend fun map(input: UserFlightApiInfo): UserFlightInfo {
        return UserFlightInfo(
            fltRankRate = input.fltRankRate,
            fltDistance = input.fltDistance,
            fltTime = input.fltTime,
            fltCount = input.fltCount
        )
    }
}
