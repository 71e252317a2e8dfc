/*
 * Combines trip records and copies check-in details onto trip and passenger records, always
 * returning new data-class copies instead of changing the inputs. merge takes status and live
 * timing fields from from and schedule and booking fields from to, keeping trip's value where the
 * chosen source has none; fields it doesn't name keep trip's value. Each with* helper overwrites a
 * fixed set of fields from one check-in object, so a null argument clears those fields instead of
 * keeping them. The helpers can be chained; when withSeat and withTrip are both applied, the later
 * call decides isEnableBoardingPass.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.data.model.trips.CheckInBaggage
import com.melrefen.airlines.data.model.trips.CheckInSeat
import com.melrefen.airlines.data.model.trips.CheckInTable
import com.melrefen.airlines.data.model.trips.CheckInTrip
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripOfPassenger

/**
 * Builds a copy of [trip] where status values come from [from] and schedule values from [to],
 * falling back to [trip]. When [ignoreTime] is false, missing status values are cleared instead.
 */
/** [merge] onto this trip; [isAll] keeps this trip's status values where [from] has none. */
@JvmName("mergeOnto")
fun TripItem.merge(from: TripItem?, to: TripItem?, isAll: Boolean = true): TripItem =
    merge(this, from, to, isAll)

/**
 * Each field follows one of a few fixed rules. Most schedule fields use to, then trip. Status
 * fields use from, then trip only when ignoreTime is true. orgDate, orgWeekDay and acrossDay try
 * from, then to, then trip. dstWeekDay, stopOver and fromStatus use from, then trip. Example: with
 * from = null, to = null and ignoreTime = false, status, delayName and the planned, expected and
 * actual times become null and waitingStatus becomes 0, while flightNo and ticketNo are kept.
 */
fun merge(
    trip: TripItem = TripItem.empty(),
    from: TripItem? = null,
    to: TripItem? = null,
    ignoreTime: Boolean = true
): TripItem {
    // Codes and names pick their source by object, not by value. (to ?: trip).orgCode reads to
    // whenever to is non-null, so if from has no orgCode and to is present with a null orgCode,
    // the result is null even though trip had one. reason is always from's value, so it is null
    // whenever from is null, whatever ignoreTime is. scheduleChange is the one live field taken
    // from to rather than from.
    return trip.copy(
        schedule = to?.schedule ?: trip.schedule,
        ticketNo = to?.ticketNo ?: trip.ticketNo,
        flightNo = to?.flightNo ?: trip.flightNo,
        operateFlightNo = to?.operateFlightNo ?: trip.operateFlightNo,
        marketAirlineName = to?.marketAirlineName ?: trip.marketAirlineName,
        operateAirlineName = to?.operateAirlineName ?: trip.operateAirlineName,
        share = to?.share ?: trip.share,
        operateCarrierCn = to?.operateCarrierCn ?: trip.operateCarrierCn,
        orgStatus = from?.orgStatus ?: if (ignoreTime) trip.orgStatus else null,
        orgApproxStatus = to?.orgApproxStatus ?: trip.orgApproxStatus,
        orgDate = from?.orgDate ?: to?.orgDate ?: trip.orgDate,
        orgTime = to?.orgTime ?: trip.orgTime,
        orgWeekDay = from?.orgWeekDay ?: to?.orgWeekDay ?: trip.orgWeekDay,
        orgCode = (from?.orgCode ?: (to ?: trip).orgCode),
        orgName = (from?.orgName ?: (to ?: trip).orgName),
        dstStatus = from?.dstStatus ?: if (ignoreTime) trip.dstStatus else null,
        dstDate = from?.dstDate ?: to?.dstDate ?: if (ignoreTime) trip.dstDate else null,
        dstTime = to?.dstTime ?: trip.dstTime,
        dstWeekDay = from?.dstWeekDay ?: trip.dstWeekDay,
        dstCode = (from?.dstCode ?: (to ?: trip).dstCode),
        dstName = (from?.dstName ?: (to ?: trip).dstName),
        acrossDay = from?.acrossDay ?: to?.acrossDay ?: if (ignoreTime) trip.acrossDay else null,
        expiryDate = to?.expiryDate ?: trip.expiryDate,
        expireTime = to?.expireTime ?: trip.expireTime,
        segIndex = to?.segIndex ?: trip.segIndex,
        isInternational = to?.isInternational ?: trip.isInternational,
        externalAirline = to?.externalAirline ?: trip.externalAirline,
        unionType = to?.unionType ?: trip.unionType,
        tripType = to?.tripType ?: trip.tripType,
        stopType = to?.stopType ?: trip.stopType,
        stopOver = from?.stopOver ?: trip.stopOver,
        showBoardingPass = to?.showBoardingPass ?: trip.showBoardingPass,
        ifsFlightUrl = to?.ifsFlightUrl ?: trip.ifsFlightUrl,
        apiIndex = to?.apiIndex ?: trip.apiIndex,
        //实时状态
        status = from?.status ?: if (ignoreTime) trip.status else null,
        statusText = from?.statusText ?: if (ignoreTime) trip.statusText else null,
        waitingStatus = from?.waitingStatus ?: if (ignoreTime) trip.waitingStatus else 0,
        delayName = from?.delayName ?: if (ignoreTime) trip.delayName else null,
        scheduleChange = to?.scheduleChange ?: if (ignoreTime) trip.scheduleChange else null,
        divRecode = from?.divRecode ?: if (ignoreTime) trip.divRecode else null,
        divRecodeCnName = from?.divRecodeCnName ?: if (ignoreTime) trip.divRecodeCnName else null,
        stdLocal = from?.stdLocal ?: if (ignoreTime) trip.stdLocal else null,
        etdLocal = from?.etdLocal ?: if (ignoreTime) trip.etdLocal else null,
        etaLocal = from?.etaLocal ?: if (ignoreTime) trip.etaLocal else null,
        orgPlannedTime = from?.orgPlannedTime ?: if (ignoreTime) trip.orgPlannedTime else null,
        dstPlannedTime = from?.dstPlannedTime ?: if (ignoreTime) trip.dstPlannedTime else null,
        orgExpectedTime = from?.orgExpectedTime ?: if (ignoreTime) trip.orgExpectedTime else null,
        dstExpectedTime = from?.dstExpectedTime ?: if (ignoreTime) trip.dstExpectedTime else null,
        orgActualTime = from?.orgActualTime ?: if (ignoreTime) trip.orgActualTime else null,
        dstActualTime = from?.dstActualTime ?: if (ignoreTime) trip.dstActualTime else null,
        durationText = from?.durationText ?: if (ignoreTime) trip.durationText else null,
        depTime = from?.depTime ?: if (ignoreTime) trip.depTime else null,
        arrTime = from?.arrTime ?: if (ignoreTime) trip.arrTime else null,
        reason = from?.reason,
        fromStatus = from?.fromStatus ?: trip.fromStatus,
        ctType = to?.ctType ?: trip.ctType,
        ctDesc = to?.ctDesc ?: trip.ctDesc,
        ctFlight = to?.ctFlight ?: trip.ctFlight,
        filterLuggage = to?.filterLuggage ?: trip.filterLuggage,
        filterReason = to?.filterReason ?: trip.filterReason,
    )
}

/**
 * Replaces both terminals with the table's values; a null table sets them to null rather than
 * leaving them as they were.
 */
fun TripItem.withCheckInTable(
    checkInTable: CheckInTable?
) = copy(
    orgTerminal = checkInTable?.orgTerminal,
    dstTerminal = checkInTable?.dstTerminal
)

/**
 * Copies count, weight and tags as given, so a null baggage object clears all three.
 */
fun TripOfPassenger.withBaggage(checkInBaggage: CheckInBaggage?) = copy(
    baggageCount = checkInBaggage?.count,
    baggageWeight = checkInBaggage?.weight,
    baggageTags = checkInBaggage?.tags,
)

/**
 * Flags use == true, so a null seat object or a null flag gives false, while preCheckInStatus and
 * checkInText become null. isDisableOrPolice is read from the seat's isGMJS flag.
 */
fun TripOfPassenger.withSeat(checkInSeat: CheckInSeat?) = copy(
    preCheckInStatus = checkInSeat?.preCheckInStatus,
    checkInText = checkInSeat?.checkInText,
    isShowCheckIn = checkInSeat?.isShowCheckIn == true,
    canChangeSeat = checkInSeat?.canChangeSeat == true,
    isDisableOrPolice = checkInSeat?.isGMJS == true,
    isPreferSeatsShow = checkInSeat?.isPreferSeatsShow == true,
    isEnableBoardingPass = checkInSeat?.isEnableBoardingPass == true,
    showPartner = checkInSeat?.showPartner == true,
)

/**
 * Overwrites the four table fields on the passenger; with a null table each of them becomes null.
 */
fun TripOfPassenger.withPassengerTable(checkInTable: CheckInTable?) = copy(
    businessCheckInTable = checkInTable?.businessCheckInTable,
    checkInTable = checkInTable?.checkInTable,
    boardGate = checkInTable?.boardGate,
    baggageID = checkInTable?.baggageID,
)

/**
 * Also writes isEnableBoardingPass, the same field withSeat sets, so the order of the two calls
 * decides which source wins.
 */
fun TripOfPassenger.withTrip(checkInTrip: CheckInTrip?) = copy(
    checkInStatus = checkInTrip?.checkInStatus,
    seatNo = checkInTrip?.seatNo,
    isEnableBoardingPass = checkInTrip?.isEnableBoardingPass == true
)
