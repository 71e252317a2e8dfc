/*
 * Turns a trip list response into (TripPassenger, TripItem) pairs, one pair for each outbound
 * flight of each passenger item marked as self. map runs the same conversion over the regular
 * passengers and then the nonscheduled ones, tagging their items Regular or Irregular, and joins
 * the results in that order. Airport names are looked up in AirportRepo by code. When a lookup
 * gives nothing, the response's place text is used instead.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.Passenger
import com.melrefen.airlines.api.model.trips.TripListData
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.CtFlight
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.data.repo.airport.AirportRepo
import javax.inject.Inject

class TripMapper @Inject constructor(
    private val airportRepo: AirportRepo,
) : Mapper<TripListData, List<Pair<TripPassenger, TripItem>>> {

    /**
     * Returns null without querying the repo when the code is null or blank. Otherwise it returns
     * the airport's name, or null when the repo knows no such code. Flight endpoints fall back to
     * depPlace or arrPlace after a null, but CtFlight names are left null.
     */
    private fun findAirportName(airportCode: String?): String? =
        if (airportCode.isNullOrBlank()) null else airportRepo.getAirportByCode(airportCode)?.name

    /**
     * 处理流程：
     * 1. 并列处理 passengers 和 passengersNonscheduled。目前解析方法暂时没区别。
     * 2. 处理 passengers 时，过滤 isSelf == true
     * */
    override suspend fun map(from: TripListData): List<Pair<TripPassenger, TripItem>> {
        // Regular pairs always come before irregular ones in the returned list.
        val passengerList = mutableListOf<Pair<TripPassenger, TripItem>>()
        // A null group is skipped, so the result is empty when both groups are null and holds only
        // one kind when the other is null.
        from.passengers?.let { passengerList += mapPassengers(it, TripSchedule.Regular) }
        from.passengersNonscheduled?.let { passengerList += mapPassengers(it, TripSchedule.Irregular) }

        return passengerList
    }

    /**
     * Only items whose isSelf is exactly true are used, and null or false items are skipped. An
     * item without a goTrip or its flightInfos gives no pairs. Only the outbound trip is read.
     */
    fun mapPassengers(
        passengers: Passenger,
        expectedTripSchedule: TripSchedule,
    ): MutableList<Pair<TripPassenger, TripItem>> {
        val list = mutableListOf<Pair<TripPassenger, TripItem>>()
        // index counts every item, skipped ones included, and becomes apiIndex. For items [other,
        // self], all of the self item's flights get apiIndex 1, and flights of one passenger share
        // the same value.
        passengers.item?.forEachIndexed { index, passengerItem ->
            if (passengerItem.isSelf != true) return@forEachIndexed
            // 去程
            val goTripFlightInfos = passengerItem.goTrip?.flightInfos ?: return@forEachIndexed
            // Each flight adds its own pair, so a self passenger with two outbound flights adds
            // two pairs with the same identity fields. Ticket, cabin and pnr come from the flight.
            // Non-blank date, time and weekday strings are parsed with HnaDateTimeFormatter.
            // expireTime stays a string. ctFlight entries are copied field by field, with their
            // names looked up by airport code.
            goTripFlightInfos.forEach {
                // The passenger comes from the flight together with the passenger item. isSelf is
                // always true, carryingInfants is always 0, and passengerType is "ADT" when
                // psgType is null. Null identity and name fields become empty strings.
                val tripPassenger = TripPassenger(
                    ticketNo = it.ticketNo.orEmpty(),
                    cabinCode = it.cabinCode,
                    cabinClass = it.baseCabin,
                    idNo = passengerItem.idNo.orEmpty(),
                    idType = passengerItem.idType.orEmpty(),
                    idCode = passengerItem.idCode.orEmpty(),
                    passengerName = passengerItem.nameCn.orEmpty(),
                    surname = passengerItem.surname.orEmpty(),
                    givenName = passengerItem.givenName.orEmpty(),
                    pnr = it.pnr,
                    isSelf = true,
                    passengerType = it.psgType ?: "ADT",
                    carryingInfants = 0,
                )

                // 实际承运人与市场承运人均非空且不相等
                val operateAirlineName = it.operateAirlineName
                val marketAirlineName = it.marketAirlineName
                // share is true only when both airline names are non-blank and differ as exact
                // strings. For example, operate "A" with market "B" gives true, while a blank
                // operate name gives false whatever the market name is.
                val operateAirlineInequalityMarketAirline = !operateAirlineName.isNullOrBlank()
                        && !marketAirlineName.isNullOrBlank() &&
                        operateAirlineName != marketAirlineName
                // Blank date and time strings become null instead of being parsed. segIndex
                // defaults to "1". TripItem keeps no journey type (2 = return flight).
                val tripItem = TripItem(
                    schedule = expectedTripSchedule,
                    ticketNo = it.ticketNo.orEmpty(),
                    flightNo = it.flightNo.orEmpty(),
                    operateFlightNo = it.ocFlightNo,
                    marketAirlineName = marketAirlineName,
                    operateAirlineName = operateAirlineName,
                    operateCarrierCn = it.operateCarrierCn,
                    share = operateAirlineInequalityMarketAirline,
                    orgStatus = it.depStatus,
                    orgApproxStatus = it.depApproxStatus,
                    orgDate = it.orgDate?.takeIf { s -> s.isNotBlank() }
                        ?.let { s -> HnaDateTimeFormatter.parseLocalDate(s, HnaDateTimeFormatter.isoDateFormat) },
                    orgTime = it.orgTime?.takeIf { s -> s.isNotBlank() }
                        ?.let { s -> HnaDateTimeFormatter.parseLocalTime(s, HnaDateTimeFormatter.hourMinuteFormat) },
                    orgWeekDay = it.weekDay?.takeIf { s -> s.isNotBlank() }
                        ?.let { s -> HnaDateTimeFormatter.parseWeekday(s) },
                    orgCode = it.orgAirport.orEmpty(),
                    orgName = findAirportName(it.orgAirport) ?: it.depPlace.orEmpty(),
                    orgTerminal = it.orgTerminal,
                    dstDate = it.dstDate?.takeIf { s -> s.isNotBlank() }
                        ?.let { s -> HnaDateTimeFormatter.parseLocalDate(s, HnaDateTimeFormatter.isoDateFormat) },
                    dstTime = it.dstTime?.takeIf { s -> s.isNotBlank() }
                        ?.let { s -> HnaDateTimeFormatter.parseLocalTime(s, HnaDateTimeFormatter.hourMinuteFormat) },
                    dstCode = it.dstAirport.orEmpty(),
                    dstName = findAirportName(it.dstAirport) ?: it.arrPlace.orEmpty(),
                    dstTerminal = it.dstTerminal,
                    acrossDay = it.acrossDay,
                    expiryDate = it.expiryDate?.takeIf { s -> s.isNotBlank() }
                        ?.let { s -> HnaDateTimeFormatter.parseLocalDate(s, HnaDateTimeFormatter.isoDateFormat) },
                    expireTime = it.expireTime?.takeIf { s -> s.isNotBlank() },
                    segIndex = it.segIndex ?: "1",
                    externalAirline = it.externalAirline,
                    unionType = it.unionType,
                    tripType = it.tripType,
                    stopType = it.stopType,
                    showBoardingPass = it.showEBoardPass,
                    ifsFlightUrl = it.ifsFlightUrl,
                    apiIndex = index,
                    scheduleChange = it.scheduleChange,
                    ctType = it.ctType,
                    ctDesc = it.ctDesc,
                    ctFlight = it.ctFlight?.map { ctFlight ->
                        CtFlight(
                            flightNo = ctFlight.flightNo,
                            dstAirport = ctFlight.dstAirport,
                            orgAirport = ctFlight.orgAirport,
                            ticketNo = ctFlight.ticketNo,
                            orgTime = ctFlight.orgTime,
                            dstTime = ctFlight.dstTime,
                            orgDate = ctFlight.orgDate,
                            dstDate = ctFlight.dstDate,
                            cabinCode = ctFlight.cabinCode,
                            cabinName = ctFlight.cabinName,
                            dstName = findAirportName(ctFlight.dstAirport),
                            orgName = findAirportName(ctFlight.orgAirport),
                        )
                    },
                    filterLuggage = it.filterLuggage,
                    filterReason = it.filterReason,
                )
                list += tripPassenger to tripItem
            }
        }
        return list
    }

    companion object
}
