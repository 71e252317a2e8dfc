package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInSeatInfo
import com.melrefen.airlines.data.model.trips.CheckInSeat

class CheckInSeatMapper : Mapper<CheckInSeatInfo, CheckInSeat> {
    override suspend fun map(input: CheckInSeatInfo): CheckInSeat {
        return CheckInSeat(
            checkInStatus = input.checkInStatus,
            checkinIsOpen = input.checkinIsOpen,
            seatNo = input.seatNo,
            menuText = input.ckMenuText,
            ckMenuShow = input.isCkMenuShow == "1",
            canChangeSeat = input.canChangeSeat,
            gmjs = input.isGMJS,
            showPreferSeat = input.isPreferSeatsShow,
            eboardPass = input.eboardPass,
            showPartner = input.showPartner,
            checkinInfo = input.checkinInfo?.toCheckinInfo()
        )
    }
}
