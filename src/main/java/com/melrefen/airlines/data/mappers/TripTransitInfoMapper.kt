/*
 * Converts a transfer DTO from a passenger check response into the TripTransitInfo data model by
 * copying its seven fields one to one, with no defaults, parsing or validation, so nullability
 * passes straight through from the DTO.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckByPassengerData
import com.melrefen.airlines.data.model.trips.TripTransitInfo
import javax.inject.Inject

class TripTransitInfoMapper @Inject constructor() :
    Mapper<CheckByPassengerData.TransferInfoDTO, TripTransitInfo> {

    override suspend fun map(input: CheckByPassengerData.TransferInfoDTO): TripTransitInfo =
        TripTransitInfo(
            flightId = input.flightId,
            orderId = input.orderId,
            cityCode = input.cityCode,
            ordered = input.ordered,
            preStartCity = input.preStartCity,
            followArriveCity = input.followArriveCity,
            tkne = input.tkne
        )
}
