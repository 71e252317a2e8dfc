/*
 * Maps the seat info returned for check-in into a CheckInSeat. Most fields are copied under new
 * names, so the flags reach callers as the response sent them.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInSeatInfo
import com.melrefen.airlines.data.model.flight.CheckinInfo
import com.melrefen.airlines.data.model.trips.CheckInSeat
import javax.inject.Inject

class CheckInSeatMapper @Inject constructor() : Mapper<CheckInSeatInfo, CheckInSeat> {
    override suspend fun map(input: CheckInSeatInfo): CheckInSeat {
        // isShowCheckIn is true only when isCkMenuShow is exactly the string "1"; any other value,
        // including null, gives false. checkInInfo is built from title and description only when
        // the response has one, and is null otherwise.
        return CheckInSeat(
            checkInStatus = input.checkInStatus,
            preCheckInStatus = input.checkinIsOpen,
            seatNo = input.seatNo,
            checkInText = input.ckMenuText,
            isShowCheckIn = input.isCkMenuShow == "1",
            canChangeSeat = input.canChangeSeat,
            isGMJS = input.isGMJS,
            isPreferSeatsShow = input.isPreferSeatsShow,
            isEnableBoardingPass = input.eboardPass,
            showPartner = input.showPartner,
            checkInInfo = input.checkinInfo?.let { CheckinInfo(it.title, it.description) }
        )
    }
}
